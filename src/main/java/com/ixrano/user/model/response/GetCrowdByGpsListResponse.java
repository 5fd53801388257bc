/*
 * Holds one position as latitude and longitude strings, which callers parse themselves before
 * using them as numbers.
 */
package com.ixrano.user.model.response;

/**
 * 附近的一位配送员
 */
public class GetCrowdByGpsListResponse {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
