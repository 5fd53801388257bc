/*
 * Sends a remark for an order on top of the member request: order id, remark type and free-text
 * remark. All three are strings that stay null until their setters run.
 */
package com.ixrano.user.model.request;

public class CancleOrderReasonReq extends MemberRequest {

    private String order_id;
    private String remark_type;
    private String remark;

    public String getOrder_id() {
        return order_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark_type() {
        return remark_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark_type(String remark_type) {
        this.remark_type = remark_type;
    }
}
