/*
 * Cancel-order request fields on top of the member request: an order id, an int order type, a
 * remark type, a cancel cause and a cancel password.
 */
package com.ixrano.user.model.request;

public class CancleOrder extends MemberRequest {

    private String order_id;        // 订单号
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int order_type;
    private String remark_type;

    public String getCancel_cause() {
        return cancel_cause;
    }

    private String cancel_cause;


    public String getCancel_password() {
        return cancel_password;
    }

    /**
     * Package-private, unlike the other fields, so code in this package can read or write it
     * directly as well as through the accessors.
     */
    String cancel_password;


    public String getOrder_id() {
        return order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getRemark_type() {
        return remark_type;
    }

    public void setCancel_cause(String cancel_cause) {
        this.cancel_cause = cancel_cause;
    }

    public void setCancel_password(String cancel_password) {
        this.cancel_password = cancel_password;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setRemark_type(String remark_type) {
        this.remark_type = remark_type;
    }
}
