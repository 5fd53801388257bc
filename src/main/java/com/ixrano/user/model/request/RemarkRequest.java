/*
 * Member request that adds a stamp_type value; member credentials and city are captured by the
 * no-argument super() call.
 */
package com.ixrano.user.model.request;

public class RemarkRequest extends MemberRequest {

    private String stamp_type;

    public RemarkRequest(String stamp_type) {
        super();
        this.stamp_type = stamp_type;
    }

    public String getStamp_type() {
        return stamp_type;
    }

    public void setStamp_type(String stamp_type) {
        this.stamp_type = stamp_type;
    }
}
