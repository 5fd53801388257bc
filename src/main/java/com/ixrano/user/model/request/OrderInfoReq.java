/*
 * Request body naming one order by id, on top of the MemberRequest fields.
 */
package com.ixrano.user.model.request;

public class OrderInfoReq extends MemberRequest {
    String order_id;

    public OrderInfoReq(String order_id) {
        this.order_id = order_id;
    }
}
