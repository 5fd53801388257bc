/*
 * Robolectric tests of the invite, sharing, web-page and customer-service screens, each driven the
 * way a user or a page script would drive it. Most tests start from a member logged in through the
 * inherited loginAs, whose id and session are later read back from PreferenceUtil to check URLs
 * and bridge replies. Logging out is simulated by clearing preferences down to KEEP. The private
 * helpers at the end tap a drawer item, invoke a WebView's JavaScript bridge by reflection, and
 * drag a WheelView with synthetic touch events.
 */
package com.ixrano.user;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.hyphenate.chat.ChatClient;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.common.TabActivity;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.activities.other.ActivityH5Activity;
import com.ixrano.user.activities.other.BannerInfoActivity;
import com.ixrano.user.activities.other.HXActivity;
import com.ixrano.user.activities.other.IndivialCenterActivity;
import com.ixrano.user.activities.other.IntegralActivity;
import com.ixrano.user.activities.other.InviteCodeActivity;
import com.ixrano.user.activities.other.RecommendActivity;
import com.ixrano.user.activities.other.ShareInfoActivity;
import com.ixrano.user.dialog.BannerDialog;
import com.ixrano.user.fragment.HXChatFragment;
import com.ixrano.user.model.request.CaptchaReqModel;
import com.ixrano.user.model.request.InviteCodeRequestModel;
import com.ixrano.user.model.request.WeiXinLoginRequest;
import com.ixrano.user.model.response.CaptchaRespModel;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.util.ApiUrls;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H1–H5 and I1–I2: invites, sharing, the web pages and customer service. */
public class ShareServiceJobsTest extends AppTestBase {
    /**
     * Preference keys that survive clearExcept, so clearing everything else drops the session and
     * the cached member while leaving these keys in place; the tests use this as a logout.
     */
    private static final String[] KEEP = {"GUIDE", "PushToken", "SOUND", "VIBRATE", "MESSAGE_OUTINTERRUPTION", "CityId"};

    /**
     * The invite drawer item opens the share page with the member's id and session in its URL; a
     * share request through the bridge while WeChat is absent toasts and starts nothing, and an
     * argument that is not JSON starts nothing either.
     */
    @Test
    public void invitePageOpensWithTheMemberAndSharesThroughTheBridge() throws Exception {
        loginAs("13900000001");
        MainActivity main = launch(MainActivity.class);
        menu(main, R.id.yaoqing);
        ShareInfoActivity share = (ShareInfoActivity) follow();
        WebView web = share.findViewById(R.id.wb_share_info);
        // Both query values come from the preference keys "UESRID" and "USERSESSION" as loginAs
        // left them, so the expected URL follows whichever member is logged in.
        assertEquals("https://m.shop.example/post/preshare?id=" + PreferenceUtil.getString("UESRID") + "&sess="
                + PreferenceUtil.getString("USERSESSION"), shadowOf(web).getLastLoadedUrl());
        call(web, "bridge", "checklogin", "{\"type\":\"wx\",\"title\":\"邀请好友\",\"desc\":\"送优惠券\",\"link\":\"https://m.shop.example/post/share\"}");
        assertEquals("您还未安装微信客户端", toast());
        assertNull(nextStarted());
        call(web, "bridge", "checklogin", "分享");
        assertNull(nextStarted());
    }

    /** Opened without a cached member (a known one, so the login goes straight back), the page asks for login and returns. */
    @Test
    public void invitePageLoggedOutAsksForLoginAndComesBack() {
        loginAs("13900000001");
        // The member stays known to the backend, so the SMS login that follows succeeds at once.
        PreferenceUtil.clearExcept(KEEP);
        ShareInfoActivity share = launch(ShareInfoActivity.class);
        // With no cached member, the screen finishes itself during launch instead of loading the
        // page.
        assertTrue(share.isFinishing());
        LoginActivity login = (LoginActivity) follow();
        smsLogin(login, "13900000001");
        WebView web = follow().findViewById(R.id.wb_share_info);
        // Only the tail is checked because smsLogin issues a new session, which must be the one
        // now carried in the reopened page's URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&sess=" + PreferenceUtil.getString("USERSESSION")));
    }

    /** The page asks the bridge to share; without a session the bridge sends the member to log in, and the login leads back to the page. */
    @Test
    public void bridgeSharesOnlyWithASession() throws Exception {
        loginAs("13900000001");
        ShareInfoActivity share = launch(ShareInfoActivity.class);
        PreferenceUtil.clearExcept(KEEP); // logged out meanwhile, as the settings screen does
        call(share.findViewById(R.id.wb_share_info), "bridge", "checklogin", "{\"type\":\"pyq\",\"title\":\"t\",\"desc\":\"d\",\"link\":\"https://m.shop.example/s\"}");
        assertNull(toast());
        // Request code 101 is what ties the login's result back to the share screen, which is why
        // the login later reopens it.
        assertEquals(101, shadowOf(share).getNextStartedActivityForResult().requestCode);
        LoginActivity login = (LoginActivity) follow();
        smsLogin(login, "13900000001");
        assertEquals(ShareInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Member 2 binds member 1's invite code through member.input_invite_code; member 1's records
     * screen then counts one invitee and hides its empty-list placeholder.
     */
    @Test
    public void inviteRecordsCountTheMembersWhoBoundMyCode() {
        loginAs("13900000001");
        // The invite code is read from the member object cached under "USERINFO" after the login
        // above.
        String code = PreferenceUtil.getObject(RuntimeEnvironment.getApplication(), "USERINFO", MemberResponse.class).getInvite_code();
        loginAs("13900000002");
        assertTrue(post(new InviteCodeRequestModel(code), "member.input_invite_code").getSuccess());
        loginAs("13900000001");
        IndivialCenterActivity center = launch(IndivialCenterActivity.class);
        click(center, R.id.rl_invitation_code);
        InviteCodeActivity records = (InviteCodeActivity) follow();
        assertEquals("共邀请过1人", text(records.getWindow().getDecorView(), R.id.tv_comment_title));
        assertEquals(View.GONE, records.findViewById(R.id.tv_no_data).getVisibility());
    }

    /** A page of invite records that fails to load is asked for again by the next pull-up. */
    @Test
    public void failedInvitePageIsAskedForAgain() {
        loginAs("13900000001");
        String code = PreferenceUtil.getObject(RuntimeEnvironment.getApplication(), "USERINFO", MemberResponse.class).getInvite_code();
        // i runs from 10 to 20, giving 11 phones such as "13910000010" and "13910000020", each
        // signing up by WeChat login with the code, so there are 11 invitees.
        for (int i = 10; i < 21; i++) {
            String phone = "139100000" + i;
            String key = JsonUtil.fromJson(post(new CaptchaReqModel(phone), "captcha.sms").getData().toString(), CaptchaRespModel.class).getCaptcha_key();
            post(new WeiXinLoginRequest(phone, "wx-" + i, "微信" + i, "", key, backend.lastSmsCode(phone), code), "member.weixin_login");
        }
        // The list is the first child of the pull-to-refresh container.
        RecyclerView rows = (RecyclerView) ((ViewGroup) launch(InviteCodeActivity.class).findViewById(R.id.ptr_invitecode)).getChildAt(0);
        // Ten of the eleven invitees are shown after the first load, so one record remains for a
        // later page.
        assertEquals(10, rows.getAdapter().getItemCount());
        backend.failNext("invite.get_list");
        // This first pull-up hits the failure queued on invite.get_list; the second must ask for
        // the same page again, bringing the count from 10 to 11.
        pullUp(rows);
        pullUp(rows);
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    /**
     * Opened directly, with nobody logged in, the recommend screen shows its title, and the
     * friend-circle row toasts that WeChat is missing.
     */
    @Test
    public void recommendScreenStartedByIntentSaysThereIsNoWeChat() {
        RecommendActivity recommend = launch(RecommendActivity.class);
        assertEquals("应用推荐", text(recommend.getWindow().getDecorView(), R.id.tv_comment_title));
        click(recommend, R.id.ll_friend_circle);
        assertEquals("您还未安装微信客户端", toast());
    }

    /**
     * The points mall loads with member id, phone and session; its bridge answers appLogin with
     * the same three as JSON, toasts appToast's message, toasts a notice for an empty appLog,
     * shows the address picker on appPopupAddress and starts the home screen on appGoToIndex.
     */
    @Test
    public void pointsMallOpensWithTheMemberAndAnswersItsPage() throws Exception {
        loginAs("13900000003");
        IntegralActivity mall = launch(IntegralActivity.class);
        WebView web = mall.findViewById(R.id.webView);
        String id = PreferenceUtil.getString("UESRID"), session = PreferenceUtil.getString("USERSESSION");
        assertEquals(ApiUrls.getApiBackupUrl() + "?member_id=" + id + "&member_phone=13900000003&member_session=" + session,
                shadowOf(web).getLastLoadedUrl());
        // appLogin's return value is the reply the page's script receives, so it must match the
        // values carried in the load URL.
        assertEquals("{\"member_id\":\"" + id + "\",\"member_phone\":\"13900000003\",\"member_session\":\"" + session + "\"}",
                call(web, "appInterface", "appLogin", "{}"));
        call(web, "appInterface", "appToast", "{\"type\":\"long\",\"message\":\"兑换成功\"}");
        assertEquals("兑换成功", toast());
        call(web, "appInterface", "appLog", "");
        assertEquals("没有收到日志", toast());
        call(web, "appInterface", "appPopupAddress", "{}");
        settle();
        assertEquals(View.VISIBLE, mall.findViewById(R.id.p_c_a_layout).getVisibility());
        call(web, "appInterface", "appGoToIndex", "{}");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Each wheel lists the children of the row chosen on the wheel before it; a new province starts its city and district at the first row. */
    @Test
    public void addressPickerFollowsProvinceCityAndDistrict() throws Exception {
        IntegralActivity mall = launch(IntegralActivity.class);
        WheelView province = mall.findViewById(R.id.province_wheel), city = mall.findViewById(R.id.city_wheel),
                district = mall.findViewById(R.id.area_wheel);
        // The province wheel's adapter is set only after its data has loaded, so the test polls
        // for it before touching any wheel.
        waitUntil(() -> province.getViewAdapter() != null);
        call(mall.findViewById(R.id.webView), "appInterface", "appPopupAddress", "{}");
        settle();
        // From row 0, a drag of two rows lands on row 2, which for the initial province and city
        // is 长宁区.
        spin(district, 2);
        assertEquals("长宁区", district.getViewAdapter().getItemText(district.getCurrentItem()));
        // Changing the province must reset both child wheels to row 0 and refill them with that
        // province's children.
        spin(province, 2);
        assertEquals(0, city.getCurrentItem());
        assertEquals("南京市", city.getViewAdapter().getItemText(0));
        assertEquals(0, district.getCurrentItem());
        assertEquals("玄武区", district.getViewAdapter().getItemText(0));
        // Rows 1 and 1 under the chosen province give the city and district that the expected
        // script below names.
        spin(city, 1);
        spin(district, 1);
        click(mall, R.id.sure_btn);
        // The confirm button hands the choice to the page by loading a javascript: URL that passes
        // names and codes to F.webSetAddress, then hides the picker.
        assertEquals("javascript:F.webSetAddress('{\"province_name\":\"江苏省\",\"province_code\":\"320000\",\"city_name\":\"苏州市\","
                + "\"city_code\":\"320500\",\"district_name\":\"吴中区\",\"district_code\":\"320506\"}')",
                shadowOf((WebView) mall.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, mall.findViewById(R.id.p_c_a_layout).getVisibility());
    }

    /** The invite page loads its links over https; the points mall keeps links to its own host and hands the others, http or https, to the browser. */
    @Test
    public void pageLinksFollowTheirScreensRules() {
        loginAs("13900000001");
        WebView share = launch(ShareInfoActivity.class).findViewById(R.id.wb_share_info);
        // The share page's client reports the link as handled and loads its https form in its
        // place.
        assertTrue(shadowOf(share).getWebViewClient().shouldOverrideUrlLoading(share, "http://m.shop.example/post/rule"));
        assertEquals("https://m.shop.example/post/rule", shadowOf(share).getLastLoadedUrl());
        shadowOf(share).getWebViewClient().shouldOverrideUrlLoading(share, "https://m.shop.example/post/list");
        assertEquals("https://m.shop.example/post/list", shadowOf(share).getLastLoadedUrl());
        IntegralActivity mall = launch(IntegralActivity.class);
        WebView web = mall.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.getApiBackupUrl() + "/goods/1");
        assertEquals(ApiUrls.getApiBackupUrl() + "/goods/1", shadowOf(web).getLastLoadedUrl());
        // Takes one pending started intent off the queue, so the next nextStarted reads the intent
        // caused by the following link.
        nextStarted();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/goods/1");
        // A link off the mall's own host is opened with ACTION_VIEW instead of in the WebView, for
        // http and https alike.
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://m.shop.example/goods/1", browser.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/goods/2");
        assertEquals("https://m.shop.example/goods/2", nextStarted().getDataString());
    }

    /** The login screen's agreement link, and the advertisement the map home pops up. */
    @Test
    public void linksAndTheAdvertisementOpenTheirPages() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.hzxy);
        ActivityH5Activity page = (ActivityH5Activity) follow();
        assertEquals("http://m.shop.example/post/1011.html", shadowOf((WebView) page.findViewById(R.id.webview_rules)).getLastLoadedUrl());
        launch(TabActivity.class);
        // Among all dialogs shown, the BannerDialog is picked; tapping its image opens
        // BannerInfoActivity, which the cast shows is a kind of ActivityH5Activity.
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BannerDialog).findFirst().get()
                .findViewById(R.id.iv_advertisement).performClick();
        page = (ActivityH5Activity) follow();
        assertTrue(page instanceof BannerInfoActivity);
        assertEquals("http://m.shop.example/post/1014.html", shadowOf((WebView) page.findViewById(R.id.webview_rules)).getLastLoadedUrl());
    }

    /** A member new to the chat service signs up and logs in; one known to it (sign-up answers 203) logs in; both reach the chat. */
    @Test
    public void customerServiceSignsUpOrLogsInThenOpensTheChat() {
        // Logging the chat client out first makes the member new to the chat service, so this
        // first opening takes the sign-up path.
        ChatClient.getInstance().logout(true, null);
        settle();
        loginAs("13911500004");
        MainActivity main = launch(MainActivity.class);
        menu(main, R.id.my_kf);
        HXActivity chat = (HXActivity) follow();
        assertEquals("YOUR_SERVICE_IM_NUMBER", chat.getIntent().getStringExtra("extra_service_im_number"));
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HXChatFragment);
        // Logging out again means the second opening must log in once more, now as a member the
        // chat service already knows.
        ChatClient.getInstance().logout(true, null);
        settle();
        menu(main, R.id.my_kf);
        assertEquals(HXActivity.class.getName(), nextStarted().getComponent().getClassName());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在登录客服系统...", shadowOf(progress).getMessage());
        // The progress dialog carries the login message and is already closed once the chat screen
        // has started.
        assertFalse(progress.isShowing());
    }

    /**
     * The hotline is dialled only after the confirm dialog: without the permission, CALL_PHONE is
     * requested; when a rationale is due, a toast points to settings and nothing starts; once
     * granted, ACTION_CALL goes to the number.
     */
    @Test
    public void hotlineIsCalledAfterConfirmOnceCallPhoneIsGranted() {
        HXActivity chat = launch(HXActivity.class, new Intent(RuntimeEnvironment.getApplication(), HXActivity.class)
                .putExtra("extra_service_im_number", "YOUR_SERVICE_IM_NUMBER"));
        click(chat, R.id.ll_submit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定拨打客服电话400-000-0000", text(dialog.getWindow().getDecorView(), R.id.content));
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // With a rationale due, the screen toasts instead of asking again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        click(chat, R.id.ll_submit);
        // The dialog reference taken at the first tap is reused, so the test relies on the screen
        // showing the same dialog instance each time.
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertEquals("您没有授权该权限，请在设置中打开授权", toast());
        assertNull(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(chat, R.id.ll_submit);
        dialog.findViewById(R.id.confirm_ok).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    /**
     * Fires the navigation drawer item as a tap would, then runs pending work so the screen it
     * starts can be read.
     */
    private void menu(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** Calls a method of the object the screen handed to its WebView under the given name, as the page's script would. */
    private Object call(WebView web, String name, String method, String json) throws Exception {
        // The object the screen passed to addJavascriptInterface under this name; the method is
        // looked up by name with a single String parameter, as every bridge call here uses.
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        Method m = bridge.getClass().getMethod(method, String.class);
        // Lets the call through when the bridge's own class is not public.
        m.setAccessible(true);
        return m.invoke(bridge, json);
    }

    /** Logs in by SMS code on the given login screen. */
    /** Drags the wheel by the given rows (positive: towards later rows) and lets go, as a finger would. */
    private void spin(WheelView wheel, int rows) {
        // One wheel row is taken as 2.2 times an 18sp text size; at density 1 and font scale 1
        // that is 18 px × 2.2 = 39.6 px.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2.2f;
        long t = SystemClock.uptimeMillis();
        // The finger ends rows rows above y 100 (below it for negative rows) plus a quarter row
        // more in the same direction: for rows 2 and a 39.6 px row, to = 100 − 79.2 − 9.9 = 10.9.
        float to = 100 - rows * row - row / 4 * Math.signum(rows);
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, to, 0));
        // The release comes a second after the last move, at the same y, so the wheel is let go at
        // the dragged position.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, to, 0));
        settle();
    }
}
