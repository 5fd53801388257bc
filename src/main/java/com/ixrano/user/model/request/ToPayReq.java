/*
 * Order-and-pay request that gathers everything describing one delivery order: items, weight,
 * sender and receiver contacts and coordinates, pickup timing, and the price pieces. It has no
 * constructor, so new ToPayReq() runs MemberRequest's no-argument constructor to capture member
 * id, session, city and time. Every other field stays null until its setter is called. All values,
 * including amounts and coordinates, are held as Strings, so no parsing, rounding or range check
 * happens here, and the caller decides the format.
 */
package com.ixrano.user.model.request;

import com.ixrano.user.model.response.ReceiverResp;

import java.util.ArrayList;

public class ToPayReq extends MemberRequest {

    /**
     * No default is set; if setPay_type is never called, this stays null.
     */
    private String pay_type;//	支付方式

    private String items_type;//	物品类型
    /**
     * order_amount, balance and the price fields below are independent Strings. Nothing here
     * checks that they add up, so the caller must keep them consistent.
     */
    private String order_amount;//	总金额
    private String weight;//	重量
    /**
     * An unset balance is null, not zero.
     */
    private String balance;//	使用余额
    /**
     * coupon_id and coupon_sn are separate fields; setting one does not fill the other.
     */
    private String coupon_id;//	使用优惠券
    private String receiver;//	收件人
    private String receiver_phone;//	收件人联系方式
    /**
     * The house number is stored apart from the address line, so both must be set to give a full
     * address.
     */
    private String receiver_addr_number;//	收件人门牌号
    private String receiver_addr;//	收件人地址
    /**
     * Latitude and longitude are separate Strings, so a pair only makes sense if both are set from
     * the same point.
     */
    private String receiver_addr_latitude;//	收件地址纬度
    private String receiver_addr_longitude;//	收件地址经度
    private String sender;//	寄件人
    private String sender_phone;//	寄件人联系方式
    private String sender_addr_number;//	寄件人门牌号
    private String sender_addr;//	寄件地址
    private String sender_addr_latitude;//	寄件地址纬度
    private String sender_addr_longitude;//	寄件地址经度
    /**
     * The time type and the pickup time are set independently; no check ties one to the other.
     */
    private String take_items_time_type;//取件时间类型
    private String take_items_time;//	取货时间
    private String remark;//	备注
    /**
     * add_price, coupon_sn, pay_price, coupon_amount, night_price and distance have no logic here;
     * each holds exactly what its setter received.
     */
    private String add_price;
    private String coupon_sn;
    private String pay_price;
    private String coupon_amount;
    private String night_price;
    private String distance;

    /**
     * Holds ReceiverResp entries alongside the single receiver fields above; nothing here links
     * the list to those fields.
     */
    private ArrayList<ReceiverResp> receiver_addr_list;

    /**
     * Free-form title with no default; it is null until setOrder_title is called.
     */
    private String order_title;


    public String getAdd_price() {
        return add_price;
    }

    public String getBalance() {
        return balance;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public String getDistance() {
        return distance;
    }

    public String getItems_type() {
        return items_type;
    }

    public String getNight_price() {
        return night_price;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }

    public String getReceiver_addr_latitude() {
        return receiver_addr_latitude;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers can change the request's
     * contents through it.
     */
    public ArrayList<ReceiverResp> getReceiver_addr_list() {
        return receiver_addr_list;
    }

    public String getReceiver_addr_longitude() {
        return receiver_addr_longitude;
    }

    public String getReceiver_addr_number() {
        return receiver_addr_number;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getSender() {
        return sender;
    }

    public String getSender_addr() {
        return sender_addr;
    }

    public String getSender_addr_latitude() {
        return sender_addr_latitude;
    }

    public String getSender_addr_longitude() {
        return sender_addr_longitude;
    }

    public String getSender_addr_number() {
        return sender_addr_number;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    public String getTake_items_time() {
        return take_items_time;
    }

    public String getTake_items_time_type() {
        return take_items_time_type;
    }

    public String getWeight() {
        return weight;
    }

    public void setAdd_price(String add_price) {
        this.add_price = add_price;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setItems_type(String items_type) {
        this.items_type = items_type;
    }

    public void setNight_price(String night_price) {
        this.night_price = night_price;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiver_addr(String receiver_addr) {
        this.receiver_addr = receiver_addr;
    }

    public void setReceiver_addr_latitude(String receiver_addr_latitude) {
        this.receiver_addr_latitude = receiver_addr_latitude;
    }

    /**
     * Stores the given list reference without copying it; passing null clears the field.
     */
    public void setReceiver_addr_list(ArrayList<ReceiverResp> receiver_addr_list) {
        this.receiver_addr_list = receiver_addr_list;
    }

    public void setReceiver_addr_longitude(String receiver_addr_longitude) {
        this.receiver_addr_longitude = receiver_addr_longitude;
    }

    public void setReceiver_addr_number(String receiver_addr_number) {
        this.receiver_addr_number = receiver_addr_number;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSender_addr(String sender_addr) {
        this.sender_addr = sender_addr;
    }

    public void setSender_addr_latitude(String sender_addr_latitude) {
        this.sender_addr_latitude = sender_addr_latitude;
    }

    public void setSender_addr_longitude(String sender_addr_longitude) {
        this.sender_addr_longitude = sender_addr_longitude;
    }

    public void setSender_addr_number(String sender_addr_number) {
        this.sender_addr_number = sender_addr_number;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public void setTake_items_time(String take_items_time) {
        this.take_items_time = take_items_time;
    }

    public void setTake_items_time_type(String take_items_time_type) {
        this.take_items_time_type = take_items_time_type;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
