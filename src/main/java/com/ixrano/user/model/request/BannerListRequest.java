/*
 * Carries a banner type and a city id. Its only constructor takes both, so callers must supply
 * each up front, while the setters allow later changes.
 */
package com.ixrano.user.model.request;

public class BannerListRequest {
    String type;
    String city_id;

    public BannerListRequest(String type, String city_id) {
        this.type = type;
        this.city_id = city_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getType() {
        return type;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
