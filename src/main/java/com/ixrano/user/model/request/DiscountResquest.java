/*
 * Coupon list request with a page number, an order total and a logic type on top of the member
 * request. Unlike in BalanceRequest, logic_type is a string here. page is an int that reads 0 when
 * unset.
 */
package com.ixrano.user.model.request;

/**
 * API: 获取优惠券列表请求模型
 */


public class DiscountResquest extends MemberRequest{
    private int page;
    private String order_total;
    private String logic_type;

    public String getLogic_type() {
        return logic_type;
    }

    public String getOrder_total() {
        return order_total;
    }

    public int getPage() {
        return page;
    }

    public void setLogic_type(String logic_type) {
        this.logic_type = logic_type;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
