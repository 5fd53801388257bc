/*
 * Paged order list request that adds a flag and a page number to the member fields captured by
 * super().
 */
package com.ixrano.user.model.request;

import java.io.Serializable;

public class OrderListReq extends MemberRequest implements Serializable{

    /**
     * Stored unchanged; no range or value check is applied to flag or page_no.
     */
    private int flag;
    private int page_no;

    public OrderListReq(int flag, int page_no) {
        super();
        this.flag = flag;
        this.page_no = page_no;
    }

    public int getFlag() {
        return flag;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
}
