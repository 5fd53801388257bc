/*
 * Read-only reply to the pay-type choice: order id and number, whether payment is still needed,
 * the chosen type and the amount. All are strings except the need flag, which is an int.
 */
package com.ixrano.user.model.response;

/**
 * order.choice_pay_type 的结果；is_need_pay 为 1 时发起支付，pay_type 2 = 支付宝，3 = 微信
 */
public class ChoicepaytypeResponse {
    private String order_id;
    private String order_sn;
    private int is_need_pay;
    private String pay_type;
    private String pay_price;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getIs_need_pay() {
        return is_need_pay;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_price() {
        return pay_price;
    }
}
