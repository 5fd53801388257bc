/*
 * Member request carrying a page number; credentials and city come from MemberRequest's
 * no-argument constructor.
 */
package com.ixrano.user.model.request;

public class MsgReq extends MemberRequest {
    private int page_no;

    public MsgReq(int page_no) {
        super();
        this.page_no = page_no;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
}
