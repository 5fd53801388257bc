/*
 * Plain holder for one city entry with an image_url, a city_name and an open_city_id, all kept as
 * Strings with matching getters and setters and no validation.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class CItyResponse implements Serializable {

    private String image_url;
    private String city_name;
    private String open_city_id;


    public String getImage_url() {
        return image_url;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getOpen_city_id() {
        return open_city_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setOpen_city_id(String open_city_id) {
        this.open_city_id = open_city_id;
    }
}
