/*
 * Collects the inputs for a price calculation on top of the member request: weight, sender
 * coordinates, either one receiver's coordinates or a list of receivers, and pickup time fields.
 * It also holds an optional coupon id, an added price and a balance flag. Three constructors fill
 * different subsets, and every value is a string, so numeric parsing is left to whoever reads
 * them. Fields a constructor skips stay null until a setter is called.
 */
package com.ixrano.user.model.request;

import com.ixrano.user.model.response.ReceiverResp;

import java.io.Serializable;
import java.util.ArrayList;

public class CalcPayPriceReq extends MemberRequest implements Serializable {

    private String coupon_id;
    private String weight;
    private String sender_addr_latitude;
    private String sender_addr_longitude;
    /**
     * No constructor sets this; it stays null unless setIs_use_balance is called.
     */
    private String is_use_balance;
    private String receiver_addr_latitude;
    private String receiver_addr_longitude;
    private String add_price;
    /**
     * Used by the multi-receiver constructor in place of the single receiver latitude and
     * longitude.
     */
    private ArrayList<ReceiverResp> receiver_addr_list;

    /**
     * Single-receiver form: coupon_id, add_price, is_use_balance, the receiver list and both
     * pickup time fields stay null.
     */
    public CalcPayPriceReq(String weight, String sender_addr_latitude, String sender_addr_longitude, String receiver_addr_latitude, String receiver_addr_longitude) {
        this.weight = weight;
        this.sender_addr_latitude = sender_addr_latitude;
        this.sender_addr_longitude = sender_addr_longitude;
        this.receiver_addr_latitude = receiver_addr_latitude;
        this.receiver_addr_longitude = receiver_addr_longitude;
    }

    /**
     * Single-receiver form with a coupon and an added price; only the list, the balance flag and
     * the pickup time fields stay null.
     */
    public CalcPayPriceReq(String coupon_id, String weight, String sender_addr_latitude, String sender_addr_longitude, String receiver_addr_latitude, String receiver_addr_longitude, String add_price) {
        this.coupon_id = coupon_id;
        this.weight = weight;
        this.sender_addr_latitude = sender_addr_latitude;
        this.sender_addr_longitude = sender_addr_longitude;
        this.receiver_addr_latitude = receiver_addr_latitude;
        this.receiver_addr_longitude = receiver_addr_longitude;
        this.add_price = add_price;
    }

    /**
     * Multi-receiver form: receiver_addr_latitude and receiver_addr_longitude are not set and stay
     * null. The list reference is stored as given, so later changes the caller makes to that list
     * show up here.
     */
    public CalcPayPriceReq(String coupon_id, String weight, String sender_addr_latitude, String sender_addr_longitude, String add_price, ArrayList<ReceiverResp> receiver_addr_list, String take_items_time_type, String take_items_time) {
        this.weight = weight;
        this.coupon_id = coupon_id;
        this.sender_addr_latitude = sender_addr_latitude;
        this.sender_addr_longitude = sender_addr_longitude;
        this.receiver_addr_list = receiver_addr_list;
        this.add_price = add_price;
        this.take_items_time_type = take_items_time_type;
        this.take_items_time = take_items_time;
    }

    /**
     * Package-private with no getter or setter in this class, so only the third constructor or
     * code in this package sets these.
     */
    String take_items_time_type;
    String take_items_time;

    public String getAdd_price() {
        return add_price;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getIs_use_balance() {
        return is_use_balance;
    }

    public String getReceiver_addr_latitude() {
        return receiver_addr_latitude;
    }

    public ArrayList<ReceiverResp> getReceiver_addr_list() {
        return receiver_addr_list;
    }

    public String getReceiver_addr_longitude() {
        return receiver_addr_longitude;
    }

    public String getSender_addr_latitude() {
        return sender_addr_latitude;
    }

    public String getSender_addr_longitude() {
        return sender_addr_longitude;
    }

    public String getWeight() {
        return weight;
    }

    public void setAdd_price(String add_price) {
        this.add_price = add_price;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setIs_use_balance(String is_use_balance) {
        this.is_use_balance = is_use_balance;
    }

    public void setReceiver_addr_latitude(String receiver_addr_latitude) {
        this.receiver_addr_latitude = receiver_addr_latitude;
    }

    public void setReceiver_addr_list(ArrayList<ReceiverResp> receiver_addr_list) {
        this.receiver_addr_list = receiver_addr_list;
    }

    public void setReceiver_addr_longitude(String receiver_addr_longitude) {
        this.receiver_addr_longitude = receiver_addr_longitude;
    }

    public void setSender_addr_latitude(String sender_addr_latitude) {
        this.sender_addr_latitude = sender_addr_latitude;
    }

    public void setSender_addr_longitude(String sender_addr_longitude) {
        this.sender_addr_longitude = sender_addr_longitude;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
