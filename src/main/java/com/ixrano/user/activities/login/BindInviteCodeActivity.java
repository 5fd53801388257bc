/*
 * Lets a user who has just logged in bind an invitation code or skip that step. Both buttons end
 * in the same place: a "member.get" profile request. Binding first sends
 * "member.input_invite_code", and a successful reply to it triggers the profile request. When the
 * profile reply arrives, success() caches it under "USERINFO", calls loginFinish with the int read
 * from the launching intent, and closes the screen. Replies are routed by the tag string given to
 * each CusModelCallback, so a tag used in a request must match the one checked in success().
 */
package com.ixrano.user.activities.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.InviteCodeRequestModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

public class BindInviteCodeActivity extends BaseActivity implements View.OnClickListener,ResultCallback {
    EditText edit_invite_code;
    Button btn_bind_invite_code,btn_no_invite_code;
    /**
     * Int read from the launching intent's "value" extra, left at 0 when there are no extras, and
     * passed to loginFinish once the profile is cached.
     */
    int key;
    @Override
    protected int getLayout() {
        return R.layout.activity_bindinvitecode;
    }
    @Override
    protected void initUI() {
        edit_invite_code =(EditText) findViewById(R.id.edit_invite_code);
        btn_bind_invite_code =(Button) findViewById(R.id.btn_bind_invite_code);
        btn_no_invite_code =(Button) findViewById(R.id.btn_no_invite_code);
        loginTitleAdapter("邀请码");
        btn_bind_invite_code.setOnClickListener(this);
        btn_no_invite_code.setOnClickListener(this);
        if (getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            if (bundle==null){
                return;
            }
            key= bundle.getInt("value");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bind_invite_code:
                // Only blank input is rejected here, and the text is sent as typed, without
                // trimming.
                if (StringUtil.isBlank(edit_invite_code.getText().toString())){
                    ToastUtil.showLong("请输入邀请码");
                    break;
                }
                inviteCode(edit_invite_code.getText().toString());
                break;
            // Skipping goes straight to the profile fetch, so login completes without any
            // invitation code bound.
            case R.id.btn_no_invite_code:
                getMemberInfo();
                break;

        }
    }
    @Override
    public void success(CusModel model, String tag) {
        if (model==null){
            return;
        }
        // An unsuccessful reply stops the chain: neither the profile fetch nor finish() runs, and
        // the user stays on this screen.
        if (!model.getSuccess()){
            return;
        }
        // A successful bind reuses the skip path, so both buttons finish login the same way.
        if ("member.input_invite_code".equals(tag)){
            getMemberInfo();
        } else if ("member.get".equals(tag)){
            MemberResponse memberResponse = JsonUtil.fromJson(model.getData().toString(), MemberResponse.class);
            if (memberResponse!=null){
                PreferenceUtil.putObject(getBaseContext(),"USERINFO",memberResponse);
            }
            // Runs even when parsing returns null, so the screen can close with no profile cached.
            loginFinish(key);
            finish();
        }

    }
    @Override
    public void fail(CusModel model, String tag) {

    }

    private void inviteCode(String invite_code) {
        InviteCodeRequestModel requestmodel = new InviteCodeRequestModel(invite_code);
        HttpClient.getInstance().postRequest(new CusModelCallback(BindInviteCodeActivity.this, "member.input_invite_code"), requestmodel, "member.input_invite_code");
    }
    private void getMemberInfo(){
        MemberRequest model=new MemberRequest();
        HttpClient.getInstance().postRequest(new CusModelCallback(BindInviteCodeActivity.this, "member.get"), model, "member.get");
    }
}
