package com.ixrano.user.callback;

import com.ixrano.user.model.response.CaptchaRespModel;

/**
 * 
 * 验证码回调
 */
public interface CaptchaCallback {
    /**
     * 获取到验证码
     *
     * @param result
     */
    void getYZM(CaptchaRespModel result);

}
