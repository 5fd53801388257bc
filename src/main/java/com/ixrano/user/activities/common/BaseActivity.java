/*
 * Wraps each subclass screen in a shared shell: onCreate sets activity_base, puts the subclass
 * layout from getLayout into its FrameLayout, then calls initUI, so subclasses can look up views
 * from both layouts there. Instances register with AppManager while alive, and the last resumed
 * one is kept in currentActivity. The titleAdapter overloads wire the shared title bar. One
 * ConfirmDialog is reused for all prompts and keyed by an integer type: getContentLayout builds
 * its body, and doConfirm and doCancel handle its buttons. Helpers start other activities, passing
 * data under the "value" extra key.
 */
package com.ixrano.user.activities.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.statusbar.color.StatusBarColorUtil;
import com.ixrano.user.R;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.activities.order.MyOrderActivity;
import com.ixrano.user.activities.other.MessageActivity;
import com.ixrano.user.activities.other.ShareInfoActivity;
import com.ixrano.user.activities.other.SettingActivity;
import com.ixrano.user.activities.wallet.WalletActivity;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.model.JPush.JPushObj;
import com.ixrano.user.ui.ConfirmDialog;
import com.ixrano.user.util.AppManager;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StatusBarUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.TintManager;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity  implements ConfirmDialog.DialogListener{

	/**
	 * Container from activity_base; the subclass layout is added at index 0, so FrameLayout draws
	 * it beneath any sibling views already in the shell.
	 */
	private FrameLayout baseview;
	/** Tag值 */
	private static String Tag;
	/** dialog消息 */
	public ConfirmDialog fdmDialog;

    /**
     * Filled by the titleAdapter overloads, and not every overload sets every field, so a field
     * can stay null until a matching overload runs.
     */
    protected LinearLayout ll_back, ll_submit;
    protected ImageView iv_comment_back, iv_comment_submit;
    protected TextView tvTitle;
    protected TintManager mTintManager;
	/**
	 * Set by showMessage and read for dialog type 14, both for the title and the body text.
	 */
	private JPushObj jPushObj;

	/** 设置布局文件 */
	protected abstract int getLayout();

	/** 初始化相关控件以及数据 */
	protected abstract void initUI();

	/**
	 * Static, so it is shared by all instances and points at whichever instance ran onResume last.
	 */
	public static BaseActivity currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tag is static, so the class name of the most recently created activity overwrites it for
		// all instances.
		Tag = getClass().getName();
		// Paired with removeActivity in onDestroy, so AppManager tracks only activities that have
		// not been destroyed.
		AppManager.getInstance().addActivity(this);
        // Must run before findViewById(R.id.baseview); until then the container does not exist.
        setContentView(R.layout.activity_base);
        // 白色背景的 状态栏的 文字改成黑色
        if (StatusBarUtil.getStatusBarDarkModeType(this) > 0) {
            StatusBarColorUtil.setStatusBarColor(this, Color.WHITE);
        }
        baseview = (FrameLayout) findViewById(R.id.baseview);
		final LayoutInflater inflater = LayoutInflater.from(this);
		// A return of 0 means no subclass layout. getLayout is called twice, so it must return the
		// same id both times. Inflating with a null root drops the XML root's layout_ attributes;
		// addView then applies FrameLayout's default params.
		if (0 != getLayout()) {
            baseview.addView(inflater.inflate(getLayout(), null), 0);
        }
        // Runs last, so subclasses can safely call findViewById and titleAdapter here.
        initUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 登录完成后按类型跳转到对应页面
	 * @param type
	 */
	public void loginFinish(int type) {
		// Codes match the "value" extras sent to LoginActivity. Any unknown code goes to
		// MainActivity. No extra is attached; 8882 opens the chat through MainActivity's Easemob login.
		Class c;
		switch (type) {
			case 8880:
				c = MyOrderActivity.class;
				break;
			case 8881:
				c = WalletActivity.class;
				break;
			case 8884:
				c = MessageActivity.class;
				break;
			case 8882:
				// Returns early, so startActivityWithString is not reached and no new screen is
				// opened for this code.
				MainActivity.getInstance().registerHX();
				return;
			case 8887:
				c = ShareInfoActivity.class;
				break;
			case 8883:
				c = SettingActivity.class;
				break;

			default:
				c = MainActivity.class;
				break;
		}
		// A null value attaches no extras to the intent.
		startActivityWithString(c, null);
	}

	/**
	 * 带返回键的标题
	 */
	public void loginTitleAdapter(String str) {
        // This local shadows the ll_back field, so getBackView does not see the view found here.
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_comment_title);
        tvTitle.setText(str);
        ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        // Setting the flag ORs the bit in; clearing it ANDs with the inverted bit. Other window
        // flags are kept, and setAttributes applies the change.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

	/**
	 * 显示提示对话框
	 * @param type
	 */
	public void showFdmDialog(int type) {
		// The dialog is created lazily once and then reused for every type, with this activity as
		// its listener.
		if(fdmDialog == null){
			fdmDialog = new ConfirmDialog(this, "","确定","取消",false);
			fdmDialog.setDialogListener(this);
		}
		// While the dialog is open, a call leaves it open, and the requested type is not shown.
		if (fdmDialog.isShowing()) {
			return;
		}

		// The type is stored before refreshContent, so the refresh works from the new type.
		fdmDialog.setType(type);
		fdmDialog.refreshContent();
		// && binds tighter than ||, so the jPushObj check applies only to type 14. For example,
		// type 14 with a null jPushObj keeps the default title.
		if (type == 20025 || type == 20026 || type == 20027 || type == 20030 || type == 14 && jPushObj != null) {
			fdmDialog.setTexts("提示",null,null);
		}
	}

	/**dialog确定按钮点击事件**/
	@Override
	public void doConfirm(int type) {
		// Session or user errors wipe all preferences except the listed keys, then open
		// LoginActivity with value 8885. The dialog is dismissed for every type.
		if (type == 20025 || type == 20026 || type == 20027 || type == 20030) {
			PreferenceUtil.clearExcept(new String[]{"GUIDE","PushToken","SOUND","VIBRATE","MESSAGE_OUTINTERRUPTION","CityId"});
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("value", 8885);
			i.putExtras(bundle);
			startActivity(i);
		}
		if (fdmDialog != null) {
            fdmDialog.dismiss();
        }
	}

	/**dialog取消按钮点击事件**/
	@Override
	public void doCancel(int type) {
		if (fdmDialog != null) {
            fdmDialog.dismiss();
        }
	}

	/**布局**/
	@Override
	public View getContentLayout(final int type) {
		// A new view is inflated on each call. Types other than those listed, and type 14 when
		// jPushObj is null, keep the layout's default text.
		View contentView = LayoutInflater.from(this).inflate(R.layout.view_dialog_content, null);
        TextView content = (TextView) contentView.findViewById(R.id.content);
        Button sure_btn = (Button) contentView.findViewById(R.id.sure_btn);
        if(type == 20026 || type == 20027 || type == 20025 ){
            content.setText("您的会话已失效,请重新登录");
        }else if(type == 20030 ){
            content.setText("无效用户，请联系客服");
        }else if(type ==14 && jPushObj !=null){
            content.setText(jPushObj.getContent());
        }
        // As in HXActivity, only the dialog's own 确定 and 取消 remain; its 确定 calls doConfirm.
        sure_btn.setVisibility(View.GONE);
		return contentView;
	}

	public void showMessage(JPushObj jpushObj) {
		// The object is stored even when null or blank. If the dialog is already open, it is
		// replaced but no new dialog is shown.
		this.jPushObj = jpushObj;
		if(jPushObj!=null){
			if(!StringUtil.isBlank(jPushObj.getContent())){
				showFdmDialog(14);
			}
		}
	}

	/**
	 * 切换当前页面(带登录)
	 */
	public void startLoginActivity(int value) {
		// The code travels as an int extra under "value", which loginFinish later switches on.
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("value", value);
		intent.putExtras(bundle);
        startActivity(intent);
        // Must follow startActivity, so the custom animations apply to this transition.
        overridePendingTransition(R.anim.home_main_last_twoactivity_in, R.anim.home_main_last_twoactivity_out);
    }
	/**
	 * 设置标题栏(左右图标按钮)
	 */
	public void titleAdapter(String str, int leftView, int rightView,final RightViewClickListener listener) {
        // A resource id of 0 hides that side of the title bar. A visible back button finishes the
        // activity.
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        tvTitle = (TextView) findViewById(R.id.tv_comment_title);
        iv_comment_back = (ImageView) findViewById(R.id.iv_comment_back);
        iv_comment_submit = (ImageView) findViewById(R.id.iv_comment_submit);
		tvTitle.setText(str);
		if(0!=leftView){
			iv_comment_back.setImageResource(leftView);
			ll_back.setVisibility(View.VISIBLE);
			ll_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}else{
			ll_back.setVisibility(View.GONE);
		}
		if(0!=rightView){
			iv_comment_submit.setImageResource(rightView);
			ll_submit.setVisibility(View.VISIBLE);
			ll_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null listener makes the right button a no-op.
					if(listener!=null)listener.rightViewClick();
				}
			});
		}else{
			ll_submit.setVisibility(View.GONE);
		}
	}

	/**
	 * Leaves ll_submit untouched. The back click listener is attached even while the button is
	 * hidden.
	 */
	public void titleAdapter(String str, boolean Visible) {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tvTitle = (TextView) findViewById(R.id.tv_comment_title);
		iv_comment_submit = (ImageView) findViewById(R.id.iv_comment_submit);
		tvTitle.setText(str);
		if(Visible){
			ll_back.setVisibility(View.VISIBLE);
		}else{
			ll_back.setVisibility(View.GONE);
		}
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Only back is wired to finish. The submit area just changes visibility and gets no click
	 * listener here.
	 */
	public void titleAdapter(String str, boolean backVisible ,boolean submitVisible) {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
		tvTitle = (TextView) findViewById(R.id.tv_comment_title);
        iv_comment_submit = (ImageView) findViewById(R.id.iv_comment_submit);
		tvTitle.setText(str);
		if(backVisible){
			ll_back.setVisibility(View.VISIBLE);
		}else{
			ll_back.setVisibility(View.GONE);
		}
		if(submitVisible){
			ll_submit.setVisibility(View.VISIBLE);
		}else{
			ll_submit.setVisibility(View.GONE);
		}
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * 设置带返回键和右侧文字的标题栏
	 */
	public void titleAdapter(String str, boolean Visible, String sub) {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_comment_title);
        iv_comment_submit = (ImageView) findViewById(R.id.iv_comment_submit);
		tvTitle.setText(str);
		if(Visible){
			ll_back.setVisibility(View.VISIBLE);
		}else{
			ll_back.setVisibility(View.GONE);
		}
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        TextView comment_bt = (TextView) findViewById(R.id.right_name);
        // A blank sub hides right_name. Non-blank text only sets the text, so the view keeps
        // whatever visibility it already had.
        if (StringUtil.isBlank(sub)) {
            comment_bt.setVisibility(View.GONE);
        } else {
            comment_bt.setText(sub);
        }
	}

    /**
     * 设置带返回键和右侧可点击文字的标题栏
     */
    public void titleAdapter(String str, boolean Visible, String sub,final RightViewClickListener listener) {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_comment_title);
        iv_comment_submit = (ImageView) findViewById(R.id.iv_comment_submit);
        tvTitle.setText(str);
        if(Visible){
            ll_back.setVisibility(View.VISIBLE);
        }else{
            ll_back.setVisibility(View.GONE);
        }
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView comment_bt = (TextView) findViewById(R.id.right_name);
        // The text is set without a blank check, and the listener fires even for empty text.
        comment_bt.setText(sub);
        comment_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)listener.rightViewClick();
            }
        });
    }

	/**
	 * It is null until some titleAdapter call has run.
	 */
	public LinearLayout getBackView(){
		return ll_back;
	}


	/**
	 * 切换当前页面(带Bundle参数)
	 */
	public void startActivityWithBundle(Class<?> c, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, c);
		// A null bundle starts the activity with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 切换当前页面(带字符串参数)
	 */
	public void startActivityWithString(Class<?> c, String value) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, c);
		// Unlike startLoginActivity, "value" is stored here as a String, so receivers must read it
		// with the matching type.
		if (value != null) {
			Bundle bundle = new Bundle();
			bundle.putString("value", value);
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
