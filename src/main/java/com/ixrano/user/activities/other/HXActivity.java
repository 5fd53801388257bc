/*
 * Hosts a customer-service chat fragment for the IM number in the "extra_service_im_number" extra,
 * with a back bar and a submit bar. The submit bar toggles a confirm dialog offering to phone
 * customer service. doConfirm checks the CALL_PHONE permission first and starts an ACTION_CALL
 * only when it is already granted. onNewIntent keeps this screen for the same IM number and
 * restarts it for a different one.
 */
package com.ixrano.user.activities.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.ixrano.user.R;
import com.ixrano.user.fragment.HXChatFragment;
import com.ixrano.user.ui.ConfirmDialog;
import com.ixrano.user.util.StatusBarUtil;
import com.ixrano.user.util.ToastUtil;

public class HXActivity extends BaseActivity
		implements ConfirmDialog.DialogListener {
	protected HXChatFragment chatFragment = null;
	protected String toChatUsername = null;
	public ConfirmDialog fdmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_hd);
		if (StatusBarUtil.getStatusBarDarkModeType(this) > 0) {
			com.statusbar.color.StatusBarColorUtil.setStatusBarColor(this, Color.WHITE);
		}
		Intent intent = getIntent();
		// The launching intent must carry extras; the chat number and the fragment arguments both
		// come from them.
		toChatUsername = intent.getExtras().getString("extra_service_im_number");
		//使用Fragment
		chatFragment = new HXChatFragment();
		//传入参数
		chatFragment.setArguments(intent.getExtras());
		// 将聊天界面放入容器
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
		// Binds the chat UI to the same number the fragment was opened for.
		ChatClient.getInstance().chatManager().bindChatUI(toChatUsername);

		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		LinearLayout ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		ll_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showFdmDialog(0);
			}
		});

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String username = intent.getStringExtra("extra_service_im_number");
		// A different number finishes this instance and starts the new intent, so the new
		// conversation gets a fresh fragment and binding.
		if (toChatUsername.equals(username)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// The fragment is notified before super handles the back press.
		chatFragment.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void showFdmDialog(int type) {
		// The dialog is built once and reused. Calling this while it is showing dismisses it
		// instead, so each call toggles it.
		if (fdmDialog == null) {
			fdmDialog = new ConfirmDialog(HXActivity.this, "", "确定", "取消", false);
			fdmDialog.setDialogListener(HXActivity.this);
		}
		if (fdmDialog.isShowing()) {
			fdmDialog.dismiss();
			return;
		}
		fdmDialog.setType(type);
		fdmDialog.showDialog();
		// Title and button texts are applied after showDialog().
		fdmDialog.setTexts("提示", "确定", "取消");
	}

	@Override
	public void doConfirm(int type) {
		if (fdmDialog != null) {
			fdmDialog.dismiss();
		}

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			// Without the permission the call is not placed. The user gets either a toast pointing
			// to settings or a system request with code 1000. Nothing in this class resumes the
			// call after a grant, so the user has to confirm again.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.CALL_PHONE)) {
				ToastUtil.showShortApp("您没有授权该权限，请在设置中打开授权");
				return;
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CALL_PHONE}, 1000);
				return;
			}
		}
		// ACTION_CALL dials straight away, which is why the permission check above must pass
		// first.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
	}

	@Override
	public void doCancel(int type) {
		if (fdmDialog != null) {
			fdmDialog.dismiss();
		}
	}

	@Override
	public View getContentLayout(int type) {
		View v = LayoutInflater.from(this).inflate(R.layout.view_dialog_content, null);
		TextView content = (TextView) v.findViewById(R.id.content);
		Button btn = (Button) v.findViewById(R.id.sure_btn);
		// The layout's own confirm button is hidden, leaving only the prompt text in the content
		// view.
		btn.setVisibility(View.GONE);
		content.setText("确定拨打客服电话400-000-0000");
		return v;
	}
}
