/*
 * Captcha request built from a phone number, optionally with a voice-SMS flag. Both constructors
 * fix project_id to 1 through its setter. captcha_key stays null until setCaptcha_key is called.
 */
package com.ixrano.user.model.request;

public class CaptchaReqModel {

    private String phone_number;
    /**
     * Primitive int; setProject_id can overwrite the 1 the constructors set.
     */
    private int project_id;
    private String captcha_key;
    private String is_voice_sms;

    /**
     * Leaves is_voice_sms null.
     */
    public CaptchaReqModel(String phone_number) {
        this.phone_number = phone_number;
        setProject_id(1);
    }

    /**
     * The voice-SMS flag is passed through as a string without any check.
     */
    public CaptchaReqModel(String phone_number, String is_voice_sms) {
        this.phone_number = phone_number;
        this.is_voice_sms = is_voice_sms;
        setProject_id(1);
    }

    public String getCaptcha_key() {
        return captcha_key;
    }

    public String getIs_voice_sms() {
        return is_voice_sms;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setCaptcha_key(String captcha_key) {
        this.captcha_key = captcha_key;
    }

    public void setIs_voice_sms(String is_voice_sms) {
        this.is_voice_sms = is_voice_sms;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }
}
