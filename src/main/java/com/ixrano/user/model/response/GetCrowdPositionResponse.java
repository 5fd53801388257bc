/*
 * Holds one position record with crowd_id, crowd_name, crowd_phone and a latitude and longitude
 * pair. The coordinates are kept as Strings, so mapping or distance code must parse them, for
 * example with Double.parseDouble, which throws on null or non-numeric text.
 */
package com.ixrano.user.model.response;

public class GetCrowdPositionResponse {

   String crowd_id;
    String crowd_name;
    String crowd_phone;
    String latitude;
    String longitude;

    public String getCrowd_id() {
        return crowd_id;
    }

    public String getCrowd_name() {
        return crowd_name;
    }

    public String getCrowd_phone() {
        return crowd_phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setCrowd_id(String crowd_id) {
        this.crowd_id = crowd_id;
    }

    public void setCrowd_name(String crowd_name) {
        this.crowd_name = crowd_name;
    }

    public void setCrowd_phone(String crowd_phone) {
        this.crowd_phone = crowd_phone;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
