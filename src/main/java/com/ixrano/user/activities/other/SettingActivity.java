/*
 * Builds a settings screen whose rows open help, feedback and about screens, start an update
 * check, clear cached images, or log out after a confirmation dialog. The base activity's dialog
 * machinery ties the pieces together: showFdmDialog(tag) asks getContentLayout for the dialog body
 * and later calls doConfirm or doCancel with the same tag, so logoutTag must match across all
 * three. Version replies arrive through success, which compares the installed version name with
 * the server's and picks dialog tag 6 or 7 by the reload flag.
 */
package com.ixrano.user.activities.other;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.hyphenate.chat.ChatClient;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.response.UpdateAppRes;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.util.update.UpdateChecker;

public class SettingActivity extends BaseActivity implements ResultCallback {
    /**
     * Dialog tag for the logout confirmation; getContentLayout and doConfirm both branch on it, so
     * it must differ from tags 6 and 7 used by the update dialogs.
     */
    private static final int logoutTag = 1500;
    private TextView aboutUs,tv_logout,tv_clear,common_problem,update_app,feedback;
    /**
     * Last version reply parsed in success, kept on the activity after that method returns.
     */
    public UpdateAppRes respone;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initUI() {
        titleAdapter("设置中心", true,false);
        common_problem=(TextView) findViewById(R.id.common_problem);
        update_app=(TextView) findViewById(R.id.update_app);

        feedback=(TextView) findViewById(R.id.feedback);

        aboutUs=(TextView) findViewById(R.id.aboutUs);
        tv_clear=(TextView) findViewById(R.id.tv_clear);
        tv_logout=(TextView) findViewById(R.id.tv_logout);

        common_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, CommonProblem.class);
                startActivity(intent);
            }
        });



        update_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only construction happens here, with this activity and the constant
                // RESULT_FIRST_USER; no reference to the checker is kept.
                new UpdateChecker(SettingActivity.this,SettingActivity.RESULT_FIRST_USER);
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the in-memory and on-disk caches of the shared ImageLoader, then
                // reports success without checking either result.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                ToastUtil.showShortApp("缓存清除成功");
            }
        });

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setTexts runs right after showFdmDialog, so fdmDialog must already exist once
                // showFdmDialog returns.
                showFdmDialog(logoutTag);
                fdmDialog.setTexts("确认", "确定","取消");
            }
        });
    }

    @Override
    public View getContentLayout(int tag) {
        // Wrap-content params sized to the message; they are only used for the logout tag, and
        // every other tag falls through to the base layout.
        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (tag == logoutTag) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(fp);
            textView.setText("您确定退出吗？");
            textView.setTextColor(Color.parseColor("#4b4c5a"));
            textView.setTextSize(16);
            return textView;
        }
        return super.getContentLayout(tag);
    }

    @Override
    public void doCancel(int tag) {
        super.doCancel(tag);
    }

    @Override
    public void doConfirm(int tag) {
        // The base confirm runs first for every tag; only the logout tag adds work here.
        super.doConfirm(tag);
        if (tag == logoutTag) {
            // Clears stored preferences except the listed keys, so the guide flag, push token,
            // sound, vibrate and interruption settings and the chosen city survive logout while
            // the rest, such as the stored session, is dropped.
            PreferenceUtil.clearExcept(new String[]{"GUIDE", "PushToken", "SOUND", "VIBRATE", "MESSAGE_OUTINTERRUPTION", "CityId"});
            // The login screen is started and this one finished before the chat logout, so a
            // failure there cannot keep the user on this screen.
            Intent i = new Intent(SettingActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
            // Any exception from the chat client is swallowed, since the local logout is already
            // complete by this point.
            try {
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    ChatClient.getInstance().logout(true, null);
                }
            }catch (Exception e){

            }



        }
    }

    @Override
    public void fail(CusModel cusModel, String tag) {
    }

    @Override
    public void success(CusModel cusModel, String tag) {
        // Only replies tagged version.get are handled; other tags are ignored here, and fail
        // ignores every failure.
        if ("version.get".equals(tag)) {
            respone = JsonUtil.fromJson(cusModel.getData().toString(), UpdateAppRes.class);
            String versionName = DensityUtil.getVersionName(this);
            // Any non-null server version that differs from the installed one counts as an update,
            // e.g. installed 1.2.0 against server 1.3.0 starts the flow, while equal strings or a
            // null server version show the up-to-date toast.
            if (respone.getApp_version()!=null&&!versionName.equals(respone.getApp_version())){
                // Records when the update prompt was triggered, before either dialog is chosen.
                PreferenceUtil.putLong("DownLoadTime",System.currentTimeMillis());
                // Reload flag "1" opens dialog 6 and "2" opens dialog 7; any other value records
                // the time but shows nothing.
                if ("1".equals(respone.getIs_reload())){
                    showFdmDialog(6);
                }else if ("2".equals(respone.getIs_reload())){
                    showFdmDialog(7);
                }

            }else {
                ToastUtil.showShortApp("目前已是最新版");

            }
        }
    }


}
