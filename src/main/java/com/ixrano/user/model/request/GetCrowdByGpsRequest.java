/*
 * Lookup by GPS on top of the member request: latitude and longitude strings, set only through the
 * constructor.
 */
package com.ixrano.user.model.request;

public class GetCrowdByGpsRequest extends MemberRequest {
    public GetCrowdByGpsRequest(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
    String latitude;
    String longitude;
}
