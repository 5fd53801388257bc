/*
 * Read-only reply for a new order: id, number, amount, pay type and a night price message, all
 * kept as strings.
 */
package com.ixrano.user.model.response;

/**
 * order.add_order 的结果
 */
public class OrderAddResponse {
    private String order_id;
    private String order_sn;
    private String pay_price;
    private String pay_type;
    private String night_price_msg;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getNight_price_msg() {
        return night_price_msg;
    }
}
