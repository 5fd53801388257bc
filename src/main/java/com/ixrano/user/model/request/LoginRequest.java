/*
 * Login request holding the phone number, password, captcha key and captcha text, plus a push
 * token. It does not extend the member request. The constructor reads the push token from
 * PreferenceUtil under the key PushToken, so the value is captured once, when the request is
 * built.
 */
package com.ixrano.user.model.request;

import com.ixrano.user.util.PreferenceUtil;

import java.io.Serializable;

public class LoginRequest implements Serializable {

    private String member_phone;
    private String password;
    private String push_token;
    private String captcha_key;
    private String captcha_content;

    public LoginRequest(String member_phone, String password, String captcha_key, String captcha_content) {
        this.member_phone = member_phone;
        this.password = password;
        // Read at construction, not at send time. A token saved after this object exists is not
        // picked up unless setPush_token is called.
        this.push_token = PreferenceUtil.getString("PushToken");
        this.captcha_key = captcha_key;
        this.captcha_content = captcha_content;
    }

    public String getCaptcha_content() {
        return captcha_content;
    }

    public String getCaptcha_key() {
        return captcha_key;
    }

    public String getMember_phone() {
        return member_phone;
    }

    public String getPassword() {
        return password;
    }

    public String getPush_token() {
        return push_token;
    }

    public void setCaptcha_content(String captcha_content) {
        this.captcha_content = captcha_content;
    }

    public void setCaptcha_key(String captcha_key) {
        this.captcha_key = captcha_key;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }
}
