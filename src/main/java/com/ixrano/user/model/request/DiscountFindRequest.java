/*
 * Request for the orders a coupon can apply to, adding coupon, order total and related serial
 * strings to the member request.
 */
package com.ixrano.user.model.request;

/**
 * API: 获取此优惠券可以使用的订单请求模型
 */


public class DiscountFindRequest extends MemberRequest{
    private String coupon_sn;
    private String order_total;
    private String related_sn;

    /**
     * Despite its name, this getter reads the coupon_sn field, and setCoupon_id writes it; there
     * is no separate coupon_id field.
     */
    public String getCoupon_id() {
        return coupon_sn;
    }

    public String getOrder_total() {
        return order_total;
    }

    public String getRelated_sn() {
        return related_sn;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_sn = coupon_id;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public void setRelated_sn(String related_sn) {
        this.related_sn = related_sn;
    }
}
