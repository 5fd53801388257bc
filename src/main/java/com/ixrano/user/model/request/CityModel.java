/*
 * One city with its name, code and list of AreaModel districts. The list is stored and returned as
 * the same reference, so changes made through getDistrict_list affect this object, and it is null
 * until set.
 */
package com.ixrano.user.model.request;

import java.util.List;

/**
 * API: CityModel 对象
 */


public class CityModel {

    private String city_name;
    private String city_code;
    private List<AreaModel> district_list;

    public String getCity_code() {
        return city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public List<AreaModel> getDistrict_list() {
        return district_list;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setDistrict_list(List<AreaModel> district_list) {
        this.district_list = district_list;
    }
}
