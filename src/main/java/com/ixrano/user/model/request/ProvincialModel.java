/*
 * Holds one province's code and name and its list of cities; it carries no credentials and extends
 * nothing.
 */
package com.ixrano.user.model.request;

import java.util.List;

public class ProvincialModel {
    private List<CityModel> city_list;
    private String province_code;
    private String province_name;

    /**
     * Returns the stored list reference itself, so changes made through it alter this model; it is
     * null until setCity_list is called.
     */
    public List<CityModel> getCity_list() {
        return city_list;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setCity_list(List<CityModel> city_list) {
        this.city_list = city_list;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
}
