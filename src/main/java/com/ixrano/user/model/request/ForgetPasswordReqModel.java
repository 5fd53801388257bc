/*
 * Password-reset request holding a phone number, a captcha key, the captcha text and the new
 * password, all plain strings. It extends no other request model, so it carries only these four
 * values.
 */
package com.ixrano.user.model.request;

public class ForgetPasswordReqModel {

    private String member_phone;
    private String password;
    private String captcha_key;
    private String captcha_content;

    /**
     * Parameter order differs from field order: the password comes last here, after the captcha
     * key and content. Callers must pass the arguments in this order, or the values get swapped.
     */
    public ForgetPasswordReqModel(String member_phone, String captcha_key, String captcha_content,
                                  String password) {
        this.member_phone = member_phone;
        this.captcha_key = captcha_key;
        this.captcha_content = captcha_content;
        this.password = password;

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
}
