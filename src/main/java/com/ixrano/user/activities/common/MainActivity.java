/*
 * Runs the app's main drawer screen. It puts a home fragment in the content area, fills the drawer
 * header from the cached member record, and sends drawer items and header buttons to other
 * screens. Each drawer item and header button first checks LoginStateUtil. When the user is logged
 * out, startLoginActivity is called, and drawer items also store their request code in
 * App.getInstance().key. The customer-service item runs a chat-account chain in which registerHX
 * and loginHX call each other on certain error codes until startHX opens the chat screen. initUI
 * sets the static instance that getInstance returns.
 */
package com.ixrano.user.activities.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenuPresenter;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.ixrano.user.R;
import com.ixrano.user.activities.order.MyOrderActivity;
import com.ixrano.user.activities.other.HXActivity;
import com.ixrano.user.activities.other.IndivialCenterActivity;
import com.ixrano.user.activities.other.MessageActivity;
import com.ixrano.user.activities.other.SettingActivity;
import com.ixrano.user.activities.other.ShareInfoActivity;
import com.ixrano.user.activities.wallet.WalletActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.fragment.NewHomeFragment;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.ui.CustomDrawerLayout;
import com.ixrano.user.util.LoginStateUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.view.CircleImageView;

import java.lang.reflect.Field;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ResultCallback {

    private FragmentTransaction transaction; // Fragment控制
    private FragmentManager fragmentManager;
    /**
     * Set to the current activity in initUI and returned by getInstance. It stays null until
     * initUI has run, and then holds whichever MainActivity ran initUI last.
     */
    static MainActivity mainActivity;

    NewHomeFragment homeFragment;
    /**
     * Avatar loading options: the default avatar appears for an empty URI or a failed load,
     * loading waits 1000 ms, bitmaps are not kept in the memory cache, and they are subsampled by
     * powers of two.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.wk_touxiang)
            .showImageOnFail(R.mipmap.wk_touxiang)
            .resetViewBeforeLoading(false).delayBeforeLoading(1000).cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

    CustomDrawerLayout drawer;
    CircleImageView iv_header;
    TextView phone;
    TextView tv_comment_title;
    ProgressDialog progressDialog;

    /**
     * Reset to 0 whenever the customer-service drawer item is chosen.
     */
    int messageNum;

    ImageView iv_message_indext;
    LinearLayout ll_menu;

    public static MainActivity getInstance() {
        return mainActivity;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void success(CusModel model, String tag) {

    }

    @Override
    public void fail(CusModel model, String tag) {

    }

    @Override
    protected void initUI() {
        // Set before any view binding so that getInstance returns this activity from here on.
        mainActivity = this;

        drawer = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        tv_comment_title = (TextView) findViewById(R.id.tv_comment_title);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundResource(R.color.white);
        View headView = navigationView.getHeaderView(0);
        iv_header = (CircleImageView) headView.findViewById(R.id.iv_header);
        phone = (TextView) headView.findViewById(R.id.phone);
        iv_header.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        // Passing null for text color and icon tint keeps the menu's own text colors and icon
        // colors instead of NavigationView's default tint.
        navigationView.setItemTextColor(null);
        navigationView.setItemIconTintList(null);
        ll_menu.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        tv_comment_title.setOnClickListener(this);

        // The home fragment is added only after the views are bound. The separator styling then
        // hooks the menu's list, so divider lines drawn later get color #e8e8e8 and a height of 1
        // px.
        initContentView();
        setNavigationMenuLineStyle(navigationView, Color.parseColor("#e8e8e8"), 1);
    }


    /**
     * Each of the manager, transaction and fragment fields is created only if it is still null.
     * The fragment is then added into ll_content and the transaction committed.
     */
    private void initContentView() {
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        if (transaction == null)
            transaction = fragmentManager.beginTransaction();
        if (homeFragment == null)
            homeFragment = new NewHomeFragment();
        transaction.add(R.id.ll_content, homeFragment);
        transaction.commit();
    }


    @Override
    public View getContentLayout(int type) {
        return super.getContentLayout(type);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        String hasMsg = PreferenceUtil.getString("HASMSG");
        StringUtil.isBlank(hasMsg);
        // Refreshes the drawer header each time the activity comes back to the foreground, so a
        // login or profile change made on another screen shows up here.
        updateMemberData();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Set only by items that open a plain activity. The chat item and every logged-out branch
        // leave it null, so nothing is launched below.
        Class target = null;
        switch (id) {
            case R.id.iv_header://个人中心
                if (LoginStateUtil.isLoggedIn()) {
                    target = IndivialCenterActivity.class;
                } else {
                    // When logged out, the request code passed to startLoginActivity is also
                    // stored in App.getInstance().key. The wallet item reuses 8881, the same code
                    // as the header item.
                    startLoginActivity(8881);
                    App.getInstance().key = 8881;
                }
                break;//个人中心
            case R.id.my_order://我的订单
                if (LoginStateUtil.isLoggedIn()) {
                    target = MyOrderActivity.class;
                } else {
                    startLoginActivity(8880);
                    App.getInstance().key = 8880;
                }
                break;
            case R.id.yaoqing:
                if (LoginStateUtil.isLoggedIn()) {//邀请好友
                    target = ShareInfoActivity.class;
                } else {
                    startLoginActivity(8887);
                    App.getInstance().key = 8887;
                }
                break;
            case R.id.my_wallet: //我的钱包
                if (LoginStateUtil.isLoggedIn()) {
                    target = WalletActivity.class;
                } else {
                    startLoginActivity(8881);
                    App.getInstance().key = 8881;
                }
                break;
            case R.id.my_kf: //我的留言
                if (LoginStateUtil.isLoggedIn()) {
                    // An existing chat session goes straight to the chat screen. Otherwise
                    // registerHX starts the account chain, which continues in loginHX.
                    if (ChatClient.getInstance().isLoggedInBefore()) {//判断是否已登录
                        startHX();
                    } else {
                        registerHX();
                    }
                } else {
                    startLoginActivity(8882);
                    App.getInstance().key = 8882;
                }
                // Cleared whether or not the user is logged in.
                messageNum = 0;

                break;
            case R.id.my_setting://设置
                if (LoginStateUtil.isLoggedIn()) {
                    target = SettingActivity.class;
                } else {
                    startLoginActivity(8883);
                    App.getInstance().key = 8883;
                }
                break;
        }
        if (target != null)
            startActivityWithString(target, null);

        // The drawer closes after every selection, and returning true marks the item as the
        // selected one.
        if (drawer != null)
            drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * 注册
     */
    public void registerHX() {
        // The chat account name is "v" followed by the stored phone number, the same name loginHX
        // logs in with.
        final String phoneNum = PreferenceUtil.getString("User_Phone");
        // The dialog is created only in loginHX, so on a first registration it is still null and
        // no progress appears until loginHX runs.
        if (progressDialog != null) {
            progressDialog.setMessage("正在登录客服系统...");
            progressDialog.show();
        }
        ChatClient.getInstance().createAccount("v" + phoneNum, "YOUR_HX_PASSWORD", new Callback() {
            @Override
            public void onSuccess() {
                // The result is moved onto the UI thread before loginHX, which creates and shows
                // the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        loginHX();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String error) {

                // Error code 203 proceeds to login just as success does. Any other error only
                // hides the dialog, and the user stays on this screen.
                if (code == 203) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginHX();
                        }
                    });
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

            }
        });
    }

    /**
     * 登录
     */
    public void loginHX() {
        final String phoneNum = PreferenceUtil.getString("User_Phone");
        // The dialog is created on first use, and later calls reuse the same one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (progressDialog != null) {
            progressDialog.setMessage("正在登录客服系统...");
            progressDialog.show();
        }
        ChatClient.getInstance().login("v" + phoneNum, "YOUR_HX_PASSWORD", new Callback() {

            @Override
            public void onSuccess() {
                // startHX dismisses the dialog and posts the activity launch to the UI thread
                // itself, so it is called here without runOnUiThread.
                startHX();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 204 falls back to registerHX and keeps the dialog open. Because
                        // registerHX returns to loginHX on success or on code 203, the two keep
                        // alternating while the service returns those codes.
                        if (code == 204) {
                            registerHX();
                        }
                        if (code != 204) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 进入客服系统
     */
    public void startHX() {
        // Builds the chat screen HXActivity with the user's nickname shown and the service number
        // set. The runOnUiThread wrapper lets this be called from the login callback as well as
        // the UI thread.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new IntentBuilder(MainActivity.this).setTargetClass(HXActivity.class).setShowUserNick(true).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                startActivity(intent);
            }
        });
    }

    /**
     * Handles buttons outside the drawer menu. All three require login, and unlike the drawer
     * items they call startLoginActivity with 0 and leave App.getInstance().key unchanged.
     */
    @Override
    public void onClick(View v) {
        Class target = null;
        switch (v.getId()) {
            case R.id.iv_header://个人中心
                if (LoginStateUtil.isLoggedIn()) {
                    target = IndivialCenterActivity.class;
                    startActivityWithString(target, null);
                } else {
                    startLoginActivity(0);
                }
                break;
            // The menu button opens the drawer only for a logged-in user.
            case R.id.ll_menu:
                if (LoginStateUtil.isLoggedIn()) {
                    if (drawer != null)
                        drawer.openDrawer(Gravity.START);
                } else {
                    startLoginActivity(0);
                }
                break;
            case R.id.ll_submit:
                if (LoginStateUtil.isLoggedIn()) {
                    target = MessageActivity.class;
                    startActivityWithString(target, null);
                } else {
                    startLoginActivity(0);
                }
                break;
        }
    }

    @Override
    public void doConfirm(int flag) {
        super.doConfirm(flag);

    }

    @Override
    public void doCancel(int flag) {
        super.doCancel(flag);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the activity when the drawer is
        // already closed.
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restyles the divider lines between NavigationView menu groups. It reads the private fields
     * mPresenter and mMenuView by reflection to reach the menu's RecyclerView, then styles each
     * separator row as it attaches, so rows that scroll in or are recycled later are covered too.
     * Anything thrown during the lookup is caught and only printed, which leaves the default
     * lines.
     */
    public static void setNavigationMenuLineStyle(final NavigationView navigationView, final int lineColor, final int lineHeight) {
        try {
            Field presenterField = navigationView.getClass().getDeclaredField("mPresenter");
            presenterField.setAccessible(true);
            NavigationMenuPresenter presenter = (NavigationMenuPresenter) presenterField.get(navigationView);
            Field menuViewField = presenter.getClass().getDeclaredField("mMenuView");
            menuViewField.setAccessible(true);
            final NavigationMenuView menuView = (NavigationMenuView) menuViewField.get(presenter);
            menuView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View child) {
                    RecyclerView.ViewHolder viewHolder = menuView.getChildViewHolder(child);
                    // Separator rows are recognized by the simple class name of their view holder,
                    // compared as a string.
                    if (viewHolder != null && "SeparatorViewHolder".equals(viewHolder.getClass().getSimpleName())) {
                        View itemView = viewHolder.itemView;
                        if (itemView != null && itemView instanceof FrameLayout) {
                            View line = ((FrameLayout) itemView).getChildAt(0);
                            line.setBackgroundColor(lineColor);
                            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                            // lineHeight is applied as raw pixels, and initUI passes 1. The 12 px
                            // side padding is also in raw pixels.
                            layoutParams.height = lineHeight;
                            line.setPadding(12, 0, 12, 0);
                            line.setLayoutParams(layoutParams);
                        }
                    }

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the member record cached under USERINFO. When logged in with no cached record, the
     * header is left as it was. When logged out, only the avatar is reset to the default and the
     * phone text is kept.
     */
    public void updateMemberData() {//更新用户所有信息

        if (LoginStateUtil.isLoggedIn()) {

            MemberResponse user = PreferenceUtil.getObject(getBaseContext(), "USERINFO", MemberResponse.class);
            if (user != null) {
                ImageLoader.getInstance().displayImage(user.getHead_image(), iv_header, options);
                phone.setText(user.getMember_phone() + "");
            }

        } else {
            iv_header.setImageResource(R.mipmap.wk_touxiang);
        }


    }
}
