/*
 * Carries an invite code on top of ParamModel. It has a no-arg constructor for filling through
 * setters and a second one that sets the code directly.
 */
package com.ixrano.user.model.request;

public class InviteCodeRequestModel extends ParamModel{

    String invite_code;

    /**
     * Neither constructor sets this; only setC assigns it.
     */
    String c;

    public InviteCodeRequestModel() {
    }

    public InviteCodeRequestModel(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getC() {
        return c;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
