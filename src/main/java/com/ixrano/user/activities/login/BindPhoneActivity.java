/*
 * Binds a phone number to a WeChat login. The screen collects a phone number, an SMS or voice
 * captcha, an optional invitation code and agreement consent, then posts "member.weixin_login"
 * with the openid, nickname and avatar URL taken from the launching intent. smsKey is shared
 * state: the countdown button sets it through getYZM, and the voice-code reply sets it in
 * success(). Submit sends whichever value arrived last. A valid login reply stores session, id and
 * phone in preferences, then requests "member.get", caches the profile under "USERINFO" and opens
 * MainActivity.
 */
package com.ixrano.user.activities.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.other.ActivityH5Activity;
import com.ixrano.user.callback.CaptchaCallback;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.CaptchaReqModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.request.WeiXinLoginRequest;
import com.ixrano.user.model.response.CaptchaRespModel;
import com.ixrano.user.model.response.LoginRespone;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.view.CountDownBtn;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, CaptchaCallback,ResultCallback {
    EditText edit_phone, edit_code, edit_invite_code;
    TextView tv_voice_code;
    Button btn_submit;
    /**
     * Filled from the intent extras "weixin_uid", "nickname" and "headimgurl", null when there are
     * no extras, and forwarded as www_openid, member_name and member_avatar.
     */
    String weixin_uid,nickname,headimgurl;
    CountDownBtn btn_get_verification_code;
    /**
     * Captcha key from the most recent SMS or voice request, null until one has answered; a later
     * request overwrites an earlier one.
     */
    private String smsKey;
    private TextView hzxy;
    private CheckBox hzxy_check;
    @Override
    protected int getLayout() {
        return R.layout.activity_bindphone;
    }
    @Override
    protected void initUI() {
        hzxy_check=(CheckBox) findViewById(R.id.hzxy_check);
        hzxy=(TextView) findViewById(R.id.hzxy);
        edit_phone =(EditText) findViewById(R.id.edit_phone);
        edit_code =(EditText) findViewById(R.id.edit_code);
        edit_invite_code =(EditText) findViewById(R.id.edit_invite_code);
        btn_submit =(Button) findViewById(R.id.btn_submit);
        btn_get_verification_code =(CountDownBtn) findViewById(R.id.btn_get_verification_code);
        tv_voice_code =(TextView) findViewById(R.id.tv_voice_code);
        loginTitleAdapter("手机号绑定");
        btn_get_verification_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Registers this activity so the countdown button can hand back its captcha result through
        // getYZM.
        btn_get_verification_code.setICountBtnCallback(this);
        tv_voice_code.setOnClickListener(this);
        hzxy.setOnClickListener(this);
        if (getIntent().getExtras()!=null){
            weixin_uid= getIntent().getExtras().getString("weixin_uid");
            nickname= getIntent().getExtras().getString("nickname");
            headimgurl= getIntent().getExtras().getString("headimgurl");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_get_verification_code:
                if (StringUtil.isBlank(edit_phone.getText().toString())){
                    ToastUtil.showLong("请输入手机号码");
                    break;
                }
                // Only lengths under 11 are rejected, so for example a 12-character entry passes
                // this check.
                if (edit_phone.getText().toString().length()<11){
                    ToastUtil.showLong("手机号码位数不对");
                    break;
                }
                btn_get_verification_code.start(edit_phone.getText().toString());
                break;
            case R.id.btn_submit:
                // Consent is checked before any field, and the invitation code is never checked,
                // so it may be sent empty.
                if (!hzxy_check.isChecked()){
                    ToastUtil.showLong("请先阅读并同意合作协议");
                    break;
                }
                if (StringUtil.isBlank(edit_phone.getText().toString())){
                    ToastUtil.showLong("请输入手机号码");
                    break;
                }
                if (StringUtil.isBlank(edit_code.getText().toString())){
                    ToastUtil.showLong("请输入验证码");
                    break;
                }
                // The key sent is whatever the latest captcha request stored, so the code must
                // come from that same request.
                gotoLogin(edit_phone.getText().toString(),weixin_uid,nickname,headimgurl,smsKey,edit_code.getText().toString(),edit_invite_code.getText().toString());
                break;
            case R.id.tv_voice_code:
                if (StringUtil.isBlank(edit_phone.getText().toString())){
                    ToastUtil.showLong("请输入手机号码");
                    break;
                }
                if (edit_phone.getText().toString().length()<11){
                    ToastUtil.showLong("手机号码位数不对");
                    break;
                }
                // Voice codes skip the countdown button, and their key comes back through the
                // "captcha.sms" branch of success().
                voiceCode(edit_phone.getText().toString());
                break;
                case R.id.hzxy:
                    startActivityWithString(ActivityH5Activity.class,"http://m.agreement.example/post/1011.html");
    }
}
    @Override
    public void getYZM(CaptchaRespModel model) {
        // Shares smsKey with the voice path; whichever reply arrives last decides the key used on
        // submit.
        smsKey=model.getCaptcha_key();
    }
    @Override
    public void success(CusModel model, String tag) {
        if ("member.weixin_login".equals(tag)){
            LoginRespone userInfo = model.getData()==null ? null : JsonUtil.fromJson(model.getData().toString(),LoginRespone.class);
            // Returns quietly when the reply failed, had no data, or carried a blank session, so
            // nothing is stored and no profile fetch starts.
            if (!model.getSuccess() || userInfo==null || StringUtil.isBlank(userInfo.getMember_session())){
                return;
            }
            PreferenceUtil.putString("USERSESSION",userInfo.getMember_session());
            PreferenceUtil.putString("UESRID",userInfo.getMember_id());
            PreferenceUtil.putString("User_Phone",userInfo.getMember_phone());
            // Profile fetch starts only after the session values are written to preferences.
            getMemberInfo();
        }else if ("member.get".equals(tag)){
            MemberResponse memberResponse = JsonUtil.fromJson(model.getData().toString(), MemberResponse.class);
            if (memberResponse!=null){
                PreferenceUtil.putObject(getBaseContext(),"USERINFO",memberResponse);
            }
            // Opens the main screen and closes this one, whether or not the profile parsed.
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }else if ("captcha.sms".equals(tag)){
            // The toast shows before parsing, so it appears even if no key can be read from the
            // reply.
            ToastUtil.showLong("电话拨打中请稍等");
            CaptchaRespModel captchaResp = JsonUtil.fromJson(model.getData().toString(), CaptchaRespModel.class);
            if (captchaResp==null){
                return;
            }
            smsKey= captchaResp.getCaptcha_key();
        }
    }
    @Override
    public void fail(CusModel model, String tag) {

    }
    public void voiceCode(String phone){
        // Uses the shared "captcha.sms" tag, and success() takes the key from the reply under that
        // tag.
        CaptchaReqModel captchaReqModel=new CaptchaReqModel(phone, "1");
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "captcha.sms"), captchaReqModel, "captcha.sms");
    }
    private void getMemberInfo(){
        MemberRequest model=new MemberRequest();
        HttpClient.getInstance().postRequest(new CusModelCallback(BindPhoneActivity.this, "member.get"), model, "member.get");
    }
    /**
     * Parameter order must match the WeiXinLoginRequest constructor, which receives them in the
     * same order.
     */
    private void gotoLogin( String member_phone,String www_openid, String member_name, String member_avatar, String captcha_key, String captcha_code, String invite_code){
        WeiXinLoginRequest model=new WeiXinLoginRequest( member_phone, www_openid, member_name, member_avatar, captcha_key, captcha_code, invite_code);
        HttpClient.getInstance().postRequest(new CusModelCallback(BindPhoneActivity.this, "member.weixin_login"), model, "member.weixin_login");
    }
}
