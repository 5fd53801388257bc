/*
 * Carries the result of a login: member id, session value and its expiry time, plus an optional
 * login type and phone. The only constructor takes id, session and expiry, so those three are set
 * at creation, while login_type and member_phone stay null until their setters are called.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class LoginRespone implements Serializable {
    private String login_type;
     private String member_id;
    private String member_phone;
    private String member_session;
    private String session_expire_time;


    /**
     * The argument order is id, session, expiry, and all three are Strings, so swapped arguments
     * still compile without error.
     */
    public LoginRespone(String member_id, String member_session, String session_expire_time) {
        this.member_id = member_id;
        this.member_session = member_session;
        this.session_expire_time = session_expire_time;
    }

    public String getLogin_type() {
        return this.login_type;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public String getMember_phone() {
        return this.member_phone;
    }

    public String getMember_session() {
        return this.member_session;
    }

    public String getSession_expire_time() {
        return this.session_expire_time;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public void setMember_session(String member_session) {
        this.member_session = member_session;
    }

    public void setSession_expire_time(String session_expire_time) {
        this.session_expire_time = session_expire_time;
    }
}
