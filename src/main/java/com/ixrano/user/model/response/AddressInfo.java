/*
 * Serializable address record passed between screens, with equality based on content. equals and
 * hashCode use the same six fields, so equal objects hash alike. The extra note and the selection
 * flag are left out of both, so two copies that differ only there count as the same address.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;
import java.util.Objects;

/**
 * 一个地址；内容相同（地址、门牌、联系人、电话、坐标）即相等
 */
public class AddressInfo implements Serializable {
    private String address;
    private String addr_number;
    private String addreaa_exp;
    private String name;
    private String phone;
    private double latitude;
    private double longitude;
    /**
     * UI selection state. It is kept out of equality, so selecting an entry does not change
     * whether it matches another.
     */
    private boolean isSelected;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddr_number() {
        return addr_number;
    }

    public void setAddr_number(String addr_number) {
        this.addr_number = addr_number;
    }

    public String getAddreaa_exp() {
        return addreaa_exp;
    }

    public void setAddreaa_exp(String addreaa_exp) {
        this.addreaa_exp = addreaa_exp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddressInfo)) {
            return false;
        }
        AddressInfo that = (AddressInfo) o;
        // Coordinates go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches the Double hashes used by Objects.hash. Strings go through Objects.equals,
        // so two nulls match.
        return Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0
                && Objects.equals(address, that.address)
                && Objects.equals(addr_number, that.addr_number)
                && Objects.equals(name, that.name)
                && Objects.equals(phone, that.phone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, addr_number, name, phone, latitude, longitude);
    }
}
