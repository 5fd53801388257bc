/*
 * Fee query by city id and weight. Both are strings with no validation here, so the weight is
 * passed on as text.
 */
package com.ixrano.user.model.request;

/**
 * API: ContinuationFeeReq 对象
 */


public class ContinuationFeeReq {

    private String city_id;
    private String weight;

    public String getCity_id() {
        return city_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
