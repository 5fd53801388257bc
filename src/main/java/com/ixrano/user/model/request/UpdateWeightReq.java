/*
 * Member request naming an order and an added weight, both kept as Strings; credentials and city
 * come from super() at construction.
 */
package com.ixrano.user.model.request;

public class UpdateWeightReq extends MemberRequest {
    private String order_id;
    private String add_weight;

    public UpdateWeightReq(String order_id, String add_weight) {
        super();
        this.order_id = order_id;
        this.add_weight = add_weight;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
