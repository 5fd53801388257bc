/*
 * Banner query fields as three strings: city id, open-city id and type. It has the default no-arg
 * constructor, so callers fill the fields through setters, and any left unset stay null.
 */
package com.ixrano.user.model.request;

public class BannerReq {

    private String city_id;
    private String open_city_id;
    private String type;

    public String getCity_id() {
        return city_id;
    }

    public String getOpen_city_id() {
        return open_city_id;
    }

    public String getType() {
        return type;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setOpen_city_id(String open_city_id) {
        this.open_city_id = open_city_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
