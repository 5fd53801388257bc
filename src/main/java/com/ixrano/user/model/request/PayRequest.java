/*
 * Payment request built in one constructor call. Every field except from comes from the caller,
 * while credentials and city are filled by MemberRequest's no-argument constructor.
 */
package com.ixrano.user.model.request;

public class PayRequest extends MemberRequest {

    private String from;// 来自哪个系统(android / IOS)
    private String payment_id;// 支付类型
    /**
     * Kept as a String, so no numeric format or rounding is applied here.
     */
    private String total_fee;// 支付金额
    private String type;
    private String related_sn;
    private String recharge_id;

    /**
     * Parameter order differs from field order: total_fee comes first, then payment_id, type,
     * related_sn and recharge_id. Because all five are Strings, swapped arguments still compile.
     */
    public PayRequest(String total_fee, String payment_id, String type, String related_sn, String recharge_id) {
        super();
        this.total_fee = total_fee;
        this.payment_id = payment_id;
        // Fixed to "android" at construction; only setFrom can change it afterwards.
        this.from = "android";
        this.type = type;
        this.related_sn = related_sn;
        this.recharge_id = recharge_id;
    }

    public String getFrom() {
        return from;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public String getRelated_sn() {
        return related_sn;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    public void setRelated_sn(String related_sn) {
        this.related_sn = related_sn;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setType(String type) {
        this.type = type;
    }
}
