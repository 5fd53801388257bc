/*
 * Adds three paging fields to the member request: page, position and logic_type. All are primitive
 * ints that read 0 when never set, and anything else sent comes from MemberRequest.
 */
package com.ixrano.user.model.request;

public class BalanceRequest extends MemberRequest {

    private int page;
    private int position;
    private int logic_type;

    public int getLogic_type() {
        return logic_type;
    }

    public int getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }

    public void setLogic_type(int logic_type) {
        this.logic_type = logic_type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
