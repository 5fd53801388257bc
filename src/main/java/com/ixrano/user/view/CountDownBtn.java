/*
 * Sends an SMS captcha request for a phone number and, once the server replies with success and
 * data, disables itself for a 60-second countdown showing the seconds left, then re-enables as a
 * resend button. The request goes through HttpClient with a CusModelCallback wrapping this button,
 * so results come back into success or fail, and a registered CaptchaCallback receives the parsed
 * response.
 */
package com.ixrano.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixrano.user.R;
import com.ixrano.user.callback.CaptchaCallback;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.CaptchaReqModel;
import com.ixrano.user.model.response.CaptchaRespModel;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;

/**
 *
 * 功能描述 : 验证码倒计时按钮
 *
 */
public class CountDownBtn extends AppCompatButton implements ResultCallback {

    /**
     * Initial label meaning "get verification code"; start overwrites it with whatever label is
     * showing when a request is sent.
     */
    private String text = "获取验证码";
    private CaptchaCallback callback;

    public CountDownBtn(Context context) {
        super(context);
        setText(text);
    }

    public CountDownBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(text);
    }

    /**
     * Runs 60 seconds with a tick each second; every tick keeps the button disabled, so it cannot
     * send another request mid-countdown.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        @TargetApi(16)
        public void onTick(long millisUntilFinished) {
            setEnabled(false);
            setBackgroundColor(Color.TRANSPARENT);
            setTextColor(getResources().getColor(R.color.btn_bg_gray));
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
            // Integer division gives whole seconds, e.g. 59000 ms left shows 59 followed by the
            // "seconds until resend" suffix.
            setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_selector));
            setTextColor(Color.parseColor("#ffffff"));
            setEnabled(true);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Width goes back to a fixed dimension because the ticks switched it to wrap_content.
            params.width = (int) (getResources().getDimension(R.dimen.size_75));
            setLayoutParams(params);
            setText("验证码重发");
        }
    };

    public void setICountBtnCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    public void start(String phone) {
        CaptchaReqModel model = new CaptchaReqModel(phone);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "captcha.sms"), model, "captcha.sms");
        if (getText() != null)
            text = getText().toString();
    }

    @Override
    public void success(CusModel model, String tag) {
        // A response without data is routed to fail; one with data but no success flag does
        // nothing, so the countdown starts only on a successful reply.
        if (model.getData() == null) {
            fail(model, tag);
        } else if (model.getSuccess()) {
            timer.start();
            CaptchaRespModel captchaRespModel = JsonUtil.fromJson(model.getData().toString(), CaptchaRespModel.class);
            if (callback != null)
                callback.getYZM(captchaRespModel);
        }

    }

    @Override
    public void fail(CusModel model, String tag) {

    }

}
