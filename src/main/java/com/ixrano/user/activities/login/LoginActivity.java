/*
 * Runs a login screen with two panels, SMS code and password, and tabs that swap between them.
 * Either submit first requires the agreement checkbox. It then posts member.quick_login or
 * member.login through HttpClient, using a CusModelCallback tagged with the same string, and
 * success dispatches on that tag. A login response stores session, id and phone in preferences,
 * keeps the login type and sends member.get. The member.get response stores the member object,
 * then opens invite-code binding or calls loginFinish, and closes this screen. smsKey must arrive
 * through getYZM or a captcha.sms response before quick login, or the request carries null.
 */
package com.ixrano.user.activities.login;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.ActivityH5Activity;
import com.ixrano.user.callback.CaptchaCallback;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.LoginRequest;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.CaptchaRespModel;
import com.ixrano.user.model.response.LoginRespone;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.util.WeChatShareUtil;
import com.ixrano.user.view.CountDownBtn;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CaptchaCallback,ResultCallback {
	/**
	 * The first pair of fields belongs to the SMS panel and the "_2" pair to the password panel,
	 * where edit_code_login_2 holds the password, not a code.
	 */
	EditText edit_phonenum_login, edit_code_login,edit_phonenum_login_2, edit_code_login_2;
	CountDownBtn btn_get_verification_code;
	ImageView btn_login_weixin;
	Button btn_submit,btn_submit_2;
	TextView pwd_login,sms_login,forget_pwd;
	LinearLayout code_layout,pwd_layout;
	/**
	 * Captcha key from the latest code request, sent with quick login; null until getYZM or a
	 * captcha.sms response sets it.
	 */
	private String smsKey;
	/**
	 * Int read from the "value" extra and stays 0 when there are no extras; it is passed unchanged
	 * to loginFinish or to BindInviteCodeActivity.
	 */
	int key;
	/**
	 * Login type taken from the login response and kept here because routing happens later, when
	 * the member.get response arrives; "2" means invite-code binding.
	 */
	String type;
	/**
	 * Created on each WeChat tap and handed to WeChatShareUtil; no code in this class dismisses
	 * it.
	 */
	ProgressDialog progressDialog;
	private TextView hzxy;
	private CheckBox hzxy_check;
	@Override
	protected int getLayout() {
		return R.layout.activity_login;
	}

	@Override
	protected void initUI() {
		loginTitleAdapter("示例商城");
		hzxy_check = (CheckBox) findViewById(R.id.hzxy_check);
		hzxy = (TextView) findViewById(R.id.hzxy);
		hzxy.setOnClickListener(this);
		//验证码
		code_layout= (LinearLayout) findViewById(R.id.code_layout);
		edit_phonenum_login = (EditText) findViewById(R.id.edit_phonenum_login);
		edit_code_login = (EditText) findViewById(R.id.edit_code_login);
		btn_get_verification_code = (CountDownBtn) findViewById(R.id.btn_get_verification_code);
		// Registers this activity as the CaptchaCallback, so the key from a code request comes
		// back through getYZM.
		btn_get_verification_code.setICountBtnCallback(this);
		btn_get_verification_code.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		
		//密码登录
		pwd_layout= (LinearLayout) findViewById(R.id.pwd_layout);
		edit_phonenum_login_2 = (EditText) findViewById(R.id.edit_phonenum_login_2);
		edit_code_login_2 = (EditText) findViewById(R.id.edit_code_login_2);
		forget_pwd = (TextView) findViewById(R.id.forget_pwd);
		btn_submit_2 = (Button) findViewById(R.id.btn_submit_2);
		forget_pwd.setOnClickListener(this);
		btn_submit_2.setOnClickListener(this);
		btn_login_weixin = (ImageView) findViewById(R.id.btn_login_weixin);
		btn_login_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog= new ProgressDialog(LoginActivity.this);
			    progressDialog.setMessage("正在获取中，请稍候...");
			    progressDialog.show();
				WeChatShareUtil.loginWeChat(LoginActivity.this,progressDialog);
			}
		});
		
		// Only read when extras exist, otherwise key keeps its default of 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			key = getIntent().getExtras().getInt("value");
		}
		pwd_login = (TextView) findViewById(R.id.pwd_login);
		sms_login = (TextView) findViewById(R.id.sms_login);
		// Password tab: hides the SMS panel, shows the password panel, darkens this tab's text,
		// greys the other and moves the underline drawable here.
		pwd_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				code_layout.setVisibility(View.GONE);
				pwd_layout.setVisibility(View.VISIBLE);
				pwd_login.setTextColor(Color.parseColor("#4b4c5a"));
				sms_login.setTextColor(Color.parseColor("#999999"));
				Drawable drawable = getResources().getDrawable(R.drawable.shape_line);
				//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				pwd_login.setCompoundDrawables(null, null, null, drawable);
				sms_login.setCompoundDrawables(null, null, null, null);
			}
		});
		// SMS tab: the mirror of the password tab, showing the code panel and moving the underline
		// back.
		sms_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				code_layout.setVisibility(View.VISIBLE);
				pwd_layout.setVisibility(View.GONE);
				sms_login.setTextColor(Color.parseColor("#4b4c5a"));
				pwd_login.setTextColor(Color.parseColor("#999999"));
				Drawable drawable = getResources().getDrawable(R.drawable.shape_line);
				//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				sms_login.setCompoundDrawables(null, null, null, drawable);
				pwd_login.setCompoundDrawables(null, null, null, null);
			}
		});
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Both login paths refuse to send anything until the agreement box is checked.
			if (!hzxy_check.isChecked()) {
				ToastUtil.showLong("请先阅读并同意合作协议");
			} else {
				if (StringUtil.isBlank(edit_phonenum_login.getText().toString())) {
					ToastUtil.showLong("请输入手机号");
					return;
				}
				if (StringUtil.isBlank(edit_code_login.getText().toString())) {
					ToastUtil.showLong("请输入验证码");
					return;
				}
				// Argument order is phone, password, captcha key, code; the password is null here,
				// and smsKey is null if no code was ever requested.
				LoginRequest request = new LoginRequest(edit_phonenum_login.getText().toString(),null, smsKey, edit_code_login.getText().toString());
				// The tag given to CusModelCallback is the same string that success() later
				// compares against, so the two must stay in step.
				HttpClient.getInstance().postRequest(new CusModelCallback(LoginActivity.this,"member.quick_login"), request, "member.quick_login");
			}
			break;
			
		case R.id.btn_submit_2:
			if (!hzxy_check.isChecked()) {
				ToastUtil.showLong("请先阅读并同意合作协议");
			} else {
				if (StringUtil.isBlank(edit_phonenum_login_2.getText().toString())) {
					ToastUtil.showLong("请输入手机号");
					return;
				}
				if (StringUtil.isBlank(edit_code_login_2.getText().toString())) {
					ToastUtil.showLong("请输入密码");
					return;
				}
				// The password goes in the second slot, and the key and code slots are null for
				// this mode.
				LoginRequest request = new LoginRequest(edit_phonenum_login_2.getText().toString(),edit_code_login_2.getText().toString(), null, null);
				HttpClient.getInstance().postRequest(new CusModelCallback(LoginActivity.this,"member.login"), request, "member.login");
			}
			break;

		case R.id.btn_get_verification_code:
			if (StringUtil.isBlank(edit_phonenum_login.getText().toString())) {
				ToastUtil.showLong("请输入手机号码");
			}else if (edit_phonenum_login.getText().toString().length() < 11) {
				ToastUtil.showLong("手机号码位数不对");
			}else {
				// CountDownBtn receives the phone number; the resulting key arrives later through
				// getYZM.
				btn_get_verification_code.start(edit_phonenum_login.getText().toString());
			}
			break;
			
		case R.id.forget_pwd:
			startActivityWithString(ForgetPasswordActivity.class, null);
			break;
			
		case R.id.hzxy:
			//合作协议
			startActivityWithString(ActivityH5Activity.class, "http://m.shop.example/post/1011.html");
			break;
		}
	}
	

	/**
	 * Sent only after a login response is stored; the member.get reply is what finally moves the
	 * user off this screen.
	 */
	private void getMemberInfo() {
		MemberRequest request = new MemberRequest();
		HttpClient.getInstance().postRequest(new CusModelCallback(LoginActivity.this,"member.get"), request, "member.get");
	}

	@Override
	public void getYZM(CaptchaRespModel resp) {
		// Overwrites any earlier key, so quick login always uses the key from the most recent
		// request.
		smsKey = resp.getCaptcha_key();
	}

	@Override
	public void success(CusModel cusModel, String responseTag) {
		// A null model, a null tag, an unsuccessful result or missing data all return silently
		// with no message to the user.
		if (cusModel == null)
			return;
		if (responseTag == null)
			return;
		if (!cusModel.getSuccess())
			return;
		if (cusModel.getData() == null)
			return;
		if ("member.quick_login".equals(responseTag) || "member.login".equals(responseTag)) {
			LoginRespone respone = JsonUtil.fromJson(cusModel.getData().toString(), LoginRespone.class);
			// Preference keys are used exactly as spelled here ("UESRID" included), so readers
			// elsewhere must use the same strings.
			PreferenceUtil.putString("USERSESSION", respone.getMember_session());
			PreferenceUtil.putString("UESRID", respone.getMember_id());
			PreferenceUtil.putString("User_Phone", respone.getMember_phone());
			type= respone.getLogin_type();
			// Chains the second request; navigation waits for its response instead of happening
			// here.
			getMemberInfo();

		} else if ("member.get".equals(responseTag)) {
			MemberResponse mrespone = JsonUtil.fromJson(cusModel.getData().toString(), MemberResponse.class);
			if (mrespone != null)
				PreferenceUtil.putObject(getBaseContext(), "USERINFO", mrespone);

			// Type "2" opens BindInviteCodeActivity with key in the "value" extra, and any other
			// type, including null, goes to loginFinish(key). finish() runs in both cases.
			if (type!= null && type.equals("2")) {
				Bundle bundle = new Bundle();
				bundle.putInt("value", key);
				startActivityWithBundle(BindInviteCodeActivity.class, bundle);
			} else {
				loginFinish(key);
			}
			finish();
		} else if ("captcha.sms".equals(responseTag)) {
			// The toast is shown before parsing, so it appears even when the key then fails to
			// parse.
			ToastUtil.showLong("电话拨打中请稍等");
			CaptchaRespModel captchaRespModel = JsonUtil.fromJson(cusModel.getData().toString(), CaptchaRespModel.class);
			if (captchaRespModel == null)
				return;
			// Updates the same key that getYZM sets, so whichever arrives last wins.
			smsKey = captchaRespModel.getCaptcha_key();
		}
	}

	@Override
	public void fail(CusModel cusModel, String responseTag) {

	}
}
