/*
 * Holds the full detail of one order: identifiers and title, status code, title and step, sender
 * details, a raw receiver address array, crowd name, phone and id, pickup password and image,
 * weight and distance, several price parts, and int flags for actions such as cancel, pay,
 * comment, share, phone and weight change. Unlike the other response classes, it does not
 * implement Serializable. Access is mixed: some fields are private and others package-private, so
 * same-package code can change the latter directly. Getters and setters only store and return
 * values, and no field is derived from another.
 */
package com.ixrano.user.model.response;

import com.google.gson.JsonArray;
import com.ixrano.user.model.request.RemarkType;

import java.util.List;

public class OrderInfoResp {
    /**
     * The price parts are separate Strings, and this class does not add them up, so any check that
     * they match pay_price or order_amount falls to the caller after parsing.
     */
    String add_weight_price;
    String common_pay_price;
    String coupon_use_price;
    private String create_time;
    /**
     * crowd_id is an int, so when it is absent it shows as 0 rather than null, while crowd_name
     * and crowd_phone stay null.
     */
    int crowd_id;
    private String crowd_name;
    private String crowd_phone;
    /**
     * distance is a float, so it keeps roughly seven significant digits; for example, 12.3456789
     * is read back as about 12.345679.
     */
    private float distance;
    /**
     * Each is_* field is an int flag with a default of 0, and this class gives no meaning to other
     * values.
     */
    private int is_can_change_weight;
    int is_can_phone;
    int is_commented;
    int is_member_change;
    private int is_need_cancel;
    private int is_need_comment;
    private int is_need_pay;
    private int is_need_share;
    private String items_type_title;
    String night_price;
    private String order_amount;
    private String order_id;
    private String order_sn;
    String order_status;
    private String order_status_title;
    private String order_title;
    String pay_desc;
    String pay_price;
    /**
     * pay_residue_time is a fixed int snapshot; nothing here counts it down as time passes.
     */
    private int pay_residue_time;
    private String pay_type_title;
    private String pickup_image;
    /**
     * The pickup password is held as a plain String and returned unchanged by its getter.
     */
    private String pickup_password;
    /**
     * receiver_addr_list is a Gson JsonArray rather than a typed list, so readers walk JsonElement
     * entries and pull fields by key, whereas OrderComment uses a typed List under the same name.
     * The getter returns the stored array itself, so adding to it changes this object.
     */
    private JsonArray receiver_addr_list;
    private String remark;
    /**
     * remark_type reuses the request-side RemarkType type, and its getter returns the stored list,
     * not a copy.
     */
    List<RemarkType> remark_type;
    private String sender;
    private String sender_addr;
    private String sender_addr_number;
    private String sender_phone;
    /**
     * step is an int with a default of 0, stored apart from the String order_status, and nothing
     * here keeps the two consistent.
     */
    private int step;
    private String take_items_time;
    /**
     * Both the pickup time and its type are Strings, and the type value is not checked against any
     * set of options.
     */
    private String take_items_time_type;
    /**
     * weight is text, so comparing it with a limit needs parsing first.
     */
    private String weight;

    public String getAdd_weight_price() {
        return this.add_weight_price;
    }

    public String getCommon_pay_price() {
        return this.common_pay_price;
    }

    public String getCoupon_use_price() {
        return this.coupon_use_price;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public int getCrowd_id() {
        return this.crowd_id;
    }

    public String getCrowd_name() {
        return this.crowd_name;
    }

    public String getCrowd_phone() {
        return this.crowd_phone;
    }

    public float getDistance() {
        return this.distance;
    }

    public int getIs_can_change_weight() {
        return this.is_can_change_weight;
    }

    public int getIs_can_phone() {
        return this.is_can_phone;
    }

    public int getIs_commented() {
        return this.is_commented;
    }

    public int getIs_member_change() {
        return this.is_member_change;
    }

    public int getIs_need_cancel() {
        return this.is_need_cancel;
    }

    public int getIs_need_comment() {
        return this.is_need_comment;
    }

    public int getIs_need_pay() {
        return this.is_need_pay;
    }

    public int getIs_need_share() {
        return this.is_need_share;
    }

    public String getItems_type_title() {
        return this.items_type_title;
    }

    public String getNight_price() {
        return this.night_price;
    }

    public String getOrder_amount() {
        return this.order_amount;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getOrder_sn() {
        return this.order_sn;
    }

    public String getOrder_status() {
        return this.order_status;
    }

    public String getOrder_status_title() {
        return this.order_status_title;
    }

    public String getOrder_title() {
        return this.order_title;
    }

    public String getPay_desc() {
        return this.pay_desc;
    }

    public String getPay_price() {
        return this.pay_price;
    }

    public int getPay_residue_time() {
        return this.pay_residue_time;
    }

    public String getPay_type_title() {
        return this.pay_type_title;
    }

    public String getPickup_image() {
        return this.pickup_image;
    }

    public String getPickup_password() {
        return this.pickup_password;
    }

    public JsonArray getReceiver_addr_list() {
        return this.receiver_addr_list;
    }

    public String getRemark() {
        return this.remark;
    }

    public List<RemarkType> getRemark_type() {
        return this.remark_type;
    }

    public String getSender() {
        return this.sender;
    }

    public String getSender_addr() {
        return this.sender_addr;
    }

    public String getSender_addr_number() {
        return this.sender_addr_number;
    }

    public String getSender_phone() {
        return this.sender_phone;
    }

    public int getStep() {
        return this.step;
    }

    public String getTake_items_time() {
        return this.take_items_time;
    }

    public String getTake_items_time_type() {
        return this.take_items_time_type;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setAdd_weight_price(String add_weight_price) {
        this.add_weight_price = add_weight_price;
    }

    public void setCommon_pay_price(String common_pay_price) {
        this.common_pay_price = common_pay_price;
    }

    public void setCoupon_use_price(String coupon_use_price) {
        this.coupon_use_price = coupon_use_price;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCrowd_id(int crowd_id) {
        this.crowd_id = crowd_id;
    }

    public void setCrowd_name(String crowd_name) {
        this.crowd_name = crowd_name;
    }

    public void setCrowd_phone(String crowd_phone) {
        this.crowd_phone = crowd_phone;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setIs_can_change_weight(int is_can_change_weight) {
        this.is_can_change_weight = is_can_change_weight;
    }

    public void setIs_can_phone(int is_can_phone) {
        this.is_can_phone = is_can_phone;
    }

    public void setIs_commented(int is_commented) {
        this.is_commented = is_commented;
    }

    public void setIs_member_change(int is_member_change) {
        this.is_member_change = is_member_change;
    }

    public void setIs_need_cancel(int is_need_cancel) {
        this.is_need_cancel = is_need_cancel;
    }

    public void setIs_need_comment(int is_need_comment) {
        this.is_need_comment = is_need_comment;
    }

    public void setIs_need_pay(int is_need_pay) {
        this.is_need_pay = is_need_pay;
    }

    public void setIs_need_share(int is_need_share) {
        this.is_need_share = is_need_share;
    }

    public void setItems_type_title(String items_type_title) {
        this.items_type_title = items_type_title;
    }

    public void setNight_price(String night_price) {
        this.night_price = night_price;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_title(String order_status_title) {
        this.order_status_title = order_status_title;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public void setPay_residue_time(int pay_residue_time) {
        this.pay_residue_time = pay_residue_time;
    }

    public void setPay_type_title(String pay_type_title) {
        this.pay_type_title = pay_type_title;
    }

    public void setPickup_image(String pickup_image) {
        this.pickup_image = pickup_image;
    }

    public void setPickup_password(String pickup_password) {
        this.pickup_password = pickup_password;
    }

    /**
     * Stores the caller's array reference as is; null is accepted, and the getter then returns
     * null.
     */
    public void setReceiver_addr_list(JsonArray receiver_addr_list) {
        this.receiver_addr_list = receiver_addr_list;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Accepts null or an empty list and stores either unchanged.
     */
    public void setRemark_type(List<RemarkType> remark_type) {
        this.remark_type = remark_type;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSender_addr(String sender_addr) {
        this.sender_addr = sender_addr;
    }

    public void setSender_addr_number(String sender_addr_number) {
        this.sender_addr_number = sender_addr_number;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public void setStep(int step) {
        this.step = step;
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
