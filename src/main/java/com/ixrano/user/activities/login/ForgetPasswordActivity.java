/*
 * Resets a forgotten password. A phone number typed into the form is sent to the countdown button,
 * which reports the captcha key back through getYZM into smsKey. Submit checks that phone, new
 * password and code are filled in, then posts "member.forget_password" with phone, key, code and
 * password. The reply is routed back to success() by that tag, which shows a toast and closes the
 * screen.
 */
package com.ixrano.user.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.CaptchaCallback;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.ForgetPasswordReqModel;
import com.ixrano.user.model.response.CaptchaRespModel;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.view.CountDownBtn;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener,CaptchaCallback, ResultCallback {
    Button btn_submit;
    CountDownBtn btn_get_verification_code;
    /**
     * Set only by getYZM and null until the countdown button reports a captcha; submitted as it
     * stands.
     */
    private String smsKey;
    EditText edit_phonenum_forgetpassword,edit_setpassword_forgetpassword,edit_verification_code_forgetpassword;

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initUI() {
        titleAdapter("修改密码", true, false);
        edit_phonenum_forgetpassword =(EditText) findViewById(R.id.edit_phonenum_forgetpassword);
        edit_setpassword_forgetpassword =(EditText) findViewById(R.id.edit_setpassword_forgetpassword);
        edit_verification_code_forgetpassword =(EditText) findViewById(R.id.edit_verification_code_forgetpassword);
        btn_get_verification_code =(CountDownBtn) findViewById(R.id.btn_get_verification_code);
        btn_submit =(Button) findViewById(R.id.btn_submit);
        btn_get_verification_code.setOnClickListener(this);
        // Without this registration getYZM is never called and smsKey stays null.
        btn_get_verification_code.setICountBtnCallback(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_get_verification_code:
                if (StringUtil.isBlank(edit_phonenum_forgetpassword.getText().toString())){
                    ToastUtil.showLong("请输入手机号码");
                    break;
                }
                // Only lengths under 11 are rejected; the submit branch does not repeat this
                // length check.
                if (edit_phonenum_forgetpassword.getText().toString().length()<11){
                    ToastUtil.showLong("手机号码位数不对");
                    break;
                }
                btn_get_verification_code.start(edit_phonenum_forgetpassword.getText().toString());
                break;
            case R.id.btn_submit:
                // Fields are checked in order phone, password, code, and only the first blank one
                // is reported before returning.
                if (StringUtil.isBlank(edit_phonenum_forgetpassword.getText().toString())) {
                    ToastUtil.showShort(ForgetPasswordActivity.this, "请输入手机号");
                    break;
                }if (StringUtil.isBlank(edit_setpassword_forgetpassword.getText().toString())) {
                    ToastUtil.showShort(ForgetPasswordActivity.this, "请输入密码");
                    break;
                }if (StringUtil.isBlank(edit_verification_code_forgetpassword.getText().toString())) {
                    ToastUtil.showShort(ForgetPasswordActivity.this, "请输入验证码");
                    break;
                }
                // Constructor order is phone, captcha key, captcha code, new password; the code
                // and password sit in the opposite order from the form fields.
                ForgetPasswordReqModel forgetPasswordReqModel=new ForgetPasswordReqModel(edit_phonenum_forgetpassword.getText().toString(),smsKey, edit_verification_code_forgetpassword.getText().toString(), edit_setpassword_forgetpassword.getText().toString());
                HttpClient.getInstance().postRequest(new CusModelCallback(ForgetPasswordActivity.this, "member.forget_password"), forgetPasswordReqModel, "member.forget_password");
                break;
        }
    }

    @Override
    public void getYZM(CaptchaRespModel model) {
        smsKey=model.getCaptcha_key();
    }

    @Override
    public void success(CusModel model, String tag) {
        // The branch tests only the tag, then toasts and finishes, which returns the user to the
        // screen that launched this one.
        if ("member.forget_password".equals(tag)){
            ToastUtil.showShortApp("修改密码成功");
            finish();
        }
    }

    @Override
    public void fail(CusModel model, String tag) {

    }
}
