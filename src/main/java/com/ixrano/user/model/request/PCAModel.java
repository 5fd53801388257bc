/*
 * Write-only province, city and district values, with a name and a code for each level, each set
 * separately. There are no getters, so the values leave the object only through serialization.
 */
package com.ixrano.user.model.request;

/**
 * 省市区，以 JSON 交给积分商城页面
 */
public class PCAModel {
    /**
     * The field names keep their snake_case form, and a field-based JSON serializer such as Gson
     * emits them unchanged as keys.
     */
    private String province_name;
    private String province_code;
    private String city_name;
    private String city_code;
    private String district_name;
    private String district_code;

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }
}
