/*
 * Account query with an order total string, set only by the constructor.
 */
package com.ixrano.user.model.request;

public class GetAccountRequest extends MemberRequest {
    public GetAccountRequest(String order_total) {
        this.order_total = order_total;
    }

    String order_total;
}
