/*
 * Pay-type choice request on top of the member request. Its three package-private strings are set
 * only through the constructor, since the class has no accessors.
 */
package com.ixrano.user.model.request;

/**
 * API: 选择支付方式请求模型
 */


public class ChoicepaytypeRequest extends MemberRequest {

    public ChoicepaytypeRequest(String order_id, String pay_price, String pay_type) {
        this.order_id = order_id;
        this.pay_price = pay_price;
        this.pay_type = pay_type;
    }
    String order_id;
    String pay_price;
    String pay_type;
}
