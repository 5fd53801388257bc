/*
 * Wraps a single captcha_key String; the only constructor takes that key, so there is no
 * no-argument way to build one.
 */
package com.ixrano.user.model.response;

public class CaptchaRespModel {
  private String captcha_key;

  public CaptchaRespModel(String captcha_key) {
    this.captcha_key = captcha_key;
  }


  public String getCaptcha_key() {
    return captcha_key;
  }

  public void setCaptcha_key(String captcha_key) {
    this.captcha_key = captcha_key;
  }
}
