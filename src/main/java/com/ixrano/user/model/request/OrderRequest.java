/*
 * Order query and action parameters, set one by one through setters. The class declares no
 * constructor, so it relies on MemberRequest's no-argument constructor to fill credentials and
 * city.
 */
package com.ixrano.user.model.request;

public class OrderRequest extends MemberRequest {

    private String cancel_password, dateflag, keywords, order_id, order_status_type;
    /**
     * Package-private rather than private, so classes in this package can read or assign
     * remark_type directly without the setter.
     */
    String remark_type;
    /**
     * These start at zero when unset, because int fields cannot be null; a caller needing another
     * page or type must set them explicitly.
     */
    private int order_type,page;

    public String getCancel_password() {
        return cancel_password;
    }

    public String getDateflag() {
        return dateflag;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status_type() {
        return order_status_type;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getPage() {
        return page;
    }

    public String getRemark_type() {
        return remark_type;
    }

    public void setCancel_password(String cancel_password) {
        this.cancel_password = cancel_password;
    }

    public void setDateflag(String dateflag) {
        this.dateflag = dateflag;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_status_type(String order_status_type) {
        this.order_status_type = order_status_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRemark_type(String remark_type) {
        this.remark_type = remark_type;
    }
}
