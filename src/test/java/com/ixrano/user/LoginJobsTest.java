/*
 * Drives the start, login and account screens as a user would, each test against a backend started
 * afresh by AppTestBase. Results are checked through toasts, started intents, open dialogs and
 * stored preferences. Screens are built with launch or follow, and actions go through click and
 * type. Before each assertion, settle or pass lets the main looper and any pending requests
 * finish. System properties set for one step are cleared in finally, so later tests start without
 * them. Several tests first create a member with loginAs, then clear the stored preferences so
 * that they start logged out.
 */
package com.ixrano.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.login.BindInviteCodeActivity;
import com.ixrano.user.activities.login.BindPhoneActivity;
import com.ixrano.user.activities.login.ForgetPasswordActivity;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.activities.other.CityListActivity;
import com.ixrano.user.activities.other.GiuideActivty;
import com.ixrano.user.activities.other.HXActivity;
import com.ixrano.user.activities.other.SettingActivity;
import com.ixrano.user.activities.other.SplashActivity;
import com.ixrano.user.activities.other.ShareInfoActivity;
import com.ixrano.user.activities.wallet.RechargeActivity;
import com.ixrano.user.common.App;
import com.ixrano.user.model.request.CaptchaReqModel;
import com.ixrano.user.model.request.ForgetPasswordReqModel;
import com.ixrano.user.model.response.CaptchaRespModel;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, login and account jobs (catalog A1–A13) through the real screens against the backend stand-in. */
public class LoginJobsTest extends AppTestBase {
    /**
     * Phone of the member most tests log in as; a new backend is started before each test, and the
     * tests expect this phone's first SMS login in a test to lead to the invite-code screen.
     */
    private static final String PHONE = "13800000001";

    /** A1: a returning user located in an open city: the splash stores that city and goes home. */
    @Test
    public void splashStoresTheLocatedOpenCityAndGoesHome() {
        // Stores the value the guide screen writes when entered (see
        // guideEntersHomeWhenACityIsSet), so the splash meets a returning user.
        PreferenceUtil.putString("GUIDE", "10000");
        // Grants both location permissions up front; the next test leaves them ungranted and
        // answers the request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Sets the position located in this run; it is cleared in finally so a failing launch
        // cannot leave it set for later tests.
        System.setProperty("baidu.location", "30.2741,120.1551");
        try {
            launch(SplashActivity.class);
            // Advances the app clock by 2 s so tasks the splash delays have run before the started
            // screen is read.
            pass(2000);
        } finally {
            System.clearProperty("baidu.location");
        }
        // nextStarted pops the intent the splash started; the asserts below show the position maps
        // to the open city with id 2.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("2", prefs("CityId"));
        assertEquals("杭州市", prefs("CityName"));
    }

    /** A1 + A3: location refused and a city that is not open: the splash says so, stores nothing, and the city list stores the city picked. */
    @Test
    public void splashWithoutPermissionOrOpenCityLeadsToTheCityList() {
        PreferenceUtil.putString("GUIDE", "10000");
        // Sets the position for this run, cleared in finally as in the test above.
        System.setProperty("baidu.location", "39.9087,116.3975,北京市");
        try {
            SplashActivity splash = launch(SplashActivity.class);
            // Answers the splash's own permission request, with its request code, as a user who
            // denies both permissions.
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            settle();
            // The refusal shows as a toast before the clock is advanced.
            assertEquals("获取位置权限失败，请手动开启", toast());
            // Advances the clock as in the first test, so the splash moves on to the next screen.
            pass(2000);
        } finally {
            System.clearProperty("baidu.location");
        }
        // With location refused and the city not open, no city id is stored.
        assertNull(prefs("CityId"));
        // follow builds the screen the splash started, here the city list.
        Activity cities = follow();
        assertTrue(cities instanceof CityListActivity);
        RecyclerView list = (RecyclerView) cities.findViewById(R.id.city_list);
        // The list holds three cities; position 2 is the third, which the asserts below show is
        // stored as id 3, 南京市.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        // Picking a row stores its id and name, reaches App's city, then starts home and closes
        // the list.
        assertEquals("3", prefs("CityId"));
        assertEquals("南京市", prefs("CityName"));
        assertEquals("南京市", App.getInstance().getCity());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(cities.isFinishing());
    }

    /** A2: the enter button shows on the last page only; with a city chosen it goes home and marks the guide as seen. */
    @Test
    public void guideEntersHomeWhenACityIsSet() {
        // A chosen city id is stored first, the condition under which the enter button goes home.
        PreferenceUtil.putString("CityId", "1");
        GiuideActivty guide = launch(GiuideActivty.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guide_dots);
        // Pages 1 and 2 are not the last page, so the enter button stays hidden on each.
        for (int page = 1; page < 3; page++) {
            pages.setCurrentItem(page);
            settle();
            assertEquals(View.GONE, guide.findViewById(R.id.guide_btn).getVisibility());
        }
        // Page 3 is the last of four; the dot with the same index is selected and the previous one
        // deselected.
        pages.setCurrentItem(3);
        settle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_btn).getVisibility());
        assertTrue(dots.getChildAt(3).isSelected());
        assertFalse(dots.getChildAt(2).isSelected());
        click(guide, R.id.guide_btn);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Entering writes "10000" under GUIDE, the same value the splash tests store beforehand.
        assertEquals("10000", prefs("GUIDE"));
        assertTrue(guide.isFinishing());
    }

    /** A4: the code button checks the phone, shows the server's refusal, and counts down 60 s after a code is sent. */
    @Test
    public void codeButtonChecksThePhoneAndCountsDown() {
        LoginActivity login = launch(LoginActivity.class);
        // Checks run in order: empty phone, wrong length (a 10-digit entry), then a non-digit in
        // an 11-character entry; each refusal leaves the button label unchanged.
        click(login, R.id.btn_get_verification_code);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.edit_phonenum_login, "1380000000");
        click(login, R.id.btn_get_verification_code);
        assertEquals("手机号码位数不对", toast());
        type(login, R.id.edit_phonenum_login, "1380000000a");
        click(login, R.id.btn_get_verification_code);
        assertEquals("请输入正确的手机号码", toast());
        assertEquals("获取验证码", text(login.getWindow().getDecorView(), R.id.btn_get_verification_code));

        type(login, R.id.edit_phonenum_login, PHONE);
        click(login, R.id.btn_get_verification_code);
        // The backend recorded a code for the phone, so the send went through.
        assertNotNull(backend.lastSmsCode(PHONE));
        View button = login.findViewById(R.id.btn_get_verification_code);
        // The countdown starts at 60 and the button stays disabled while it runs.
        assertEquals("60秒后重发", text(login.getWindow().getDecorView(), R.id.btn_get_verification_code));
        assertFalse(button.isEnabled());
        // Advancing the app clock by 60 s runs the countdown to its end, which re-enables the
        // button with the resend label.
        pass(60_000);
        assertEquals("验证码重发", text(login.getWindow().getDecorView(), R.id.btn_get_verification_code));
        assertTrue(button.isEnabled());
    }

    /** A5: SMS login checks agreement, phone and code in that order, refuses a wrong code, and on a first login stores the session and offers the invite code. */
    @Test
    public void smsLoginChecksRefusesAWrongCodeAndStoresTheSession() {
        LoginActivity login = launch(LoginActivity.class);
        // Checks come in order: agreement box, then phone, then code; each toast names only the
        // first unmet one.
        click(login, R.id.btn_submit);
        assertEquals("请先阅读并同意合作协议", toast());
        ((CheckBox) login.findViewById(R.id.hzxy_check)).setChecked(true);
        click(login, R.id.btn_submit);
        assertEquals("请输入手机号", toast());
        type(login, R.id.edit_phonenum_login, PHONE);
        click(login, R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        click(login, R.id.btn_get_verification_code);
        String code = backend.lastSmsCode(PHONE);
        // Types a code sure to differ from the one sent: 000000, or 111111 when 000000 was the
        // code.
        type(login, R.id.edit_code_login, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_submit);
        assertEquals("验证码错误", toast());
        // A refused login stores no session.
        assertNull(prefs("USERSESSION"));

        // A fresh code is requested; lastSmsCode gives the latest one for the phone.
        click(login, R.id.btn_get_verification_code);
        type(login, R.id.edit_code_login, backend.lastSmsCode(PHONE));
        click(login, R.id.btn_submit);
        assertNotNull(prefs("USERSESSION"));
        assertEquals(PHONE, prefs("User_Phone"));
        // The member object stored under USERINFO carries the same phone.
        assertEquals(PHONE, PreferenceUtil.getObject(login, "USERINFO", MemberResponse.class).getMember_phone());
        Intent next = nextStarted();
        // A first login goes to the invite-code screen rather than home, and closes login.
        assertEquals(BindInviteCodeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** A6: password login checks its fields and refuses a wrong password. */
    @Test
    public void passwordLoginChecksItsFieldsAndRefusesAWrongPassword() {
        // Creates the member by SMS login and gives it a password through the forgotten-password
        // requests; clearExcept with no kept keys then drops the stored login, so the screen below
        // starts logged out.
        loginAs(PHONE);
        setPassword(PHONE, "secret88");
        PreferenceUtil.clearExcept(new String[0]);
        LoginActivity login = launch(LoginActivity.class);
        // Switches to the password form, whose fields and submit button have their own ids.
        click(login, R.id.pwd_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.pwd_layout).getVisibility());
        // Same order as the SMS form: agreement, then phone, then password.
        click(login, R.id.btn_submit_2);
        assertEquals("请先阅读并同意合作协议", toast());
        ((CheckBox) login.findViewById(R.id.hzxy_check)).setChecked(true);
        click(login, R.id.btn_submit_2);
        assertEquals("请输入手机号", toast());
        type(login, R.id.edit_phonenum_login_2, PHONE);
        click(login, R.id.btn_submit_2);
        assertEquals("请输入密码", toast());
        // A password other than the one set is refused with a toast.
        type(login, R.id.edit_code_login_2, "secret99");
        click(login, R.id.btn_submit_2);
        assertEquals("手机号或密码错误", toast());
        assertNull(prefs("USERSESSION"));
        // loginAs drained the intents started earlier, so null here shows the refused login
        // started no screen.
        assertNull(nextStarted());
    }

    /** A7: a forgotten password is reset with an SMS code (checks first, a wrong code refused), then the new password logs in and goes home. */
    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        // Only creates the member; the password is set below through the screen.
        loginAs(PHONE);
        PreferenceUtil.clearExcept(new String[0]);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forget_pwd);
        // follow launches the ForgetPasswordActivity the link started.
        ForgetPasswordActivity forget = (ForgetPasswordActivity) follow();
        // Checks come in order: phone, new password, code.
        click(forget, R.id.btn_submit);
        assertEquals("请输入手机号", toast());
        type(forget, R.id.edit_phonenum_forgetpassword, PHONE);
        click(forget, R.id.btn_submit);
        assertEquals("请输入密码", toast());
        type(forget, R.id.edit_setpassword_forgetpassword, "newpass66");
        click(forget, R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        click(forget, R.id.btn_get_verification_code);
        String code = backend.lastSmsCode(PHONE);
        // Uses the same wrong-code choice as the SMS login test.
        type(forget, R.id.edit_verification_code_forgetpassword, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.btn_submit);
        assertEquals("验证码错误", toast());
        // The screen stays open after a refused code.
        assertFalse(forget.isFinishing());
        // The code from the same request is still accepted after one wrong attempt.
        type(forget, R.id.edit_verification_code_forgetpassword, code);
        click(forget, R.id.btn_submit);
        assertEquals("修改密码成功", toast());
        assertTrue(forget.isFinishing());

        // Back on the login screen, which is still open; this is not a first login, so it goes
        // home rather than to the invite code.
        click(login, R.id.pwd_login);
        ((CheckBox) login.findViewById(R.id.hzxy_check)).setChecked(true);
        type(login, R.id.edit_phonenum_login_2, PHONE);
        type(login, R.id.edit_code_login_2, "newpass66");
        click(login, R.id.btn_submit_2);
        assertNotNull(prefs("USERSESSION"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** A8: WeChat login without WeChat installed says so and closes its wait dialog; with it, asks WeChat for authorisation and waits. */
    @Test
    public void weChatLoginAsksWeChatOrSaysItIsNotInstalled() {
        LoginActivity login = launch(LoginActivity.class);
        // Without the wechat.installed property, the app reports that no WeChat client is
        // installed and its wait dialog is already closed.
        click(login, R.id.btn_login_weixin);
        assertEquals("您还未安装微信客户端", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());

        // Set only for this click, and cleared in finally.
        System.setProperty("wechat.installed", "true");
        try {
            click(login, R.id.btn_login_weixin);
        } finally {
            System.clearProperty("wechat.installed");
        }
        // The authorisation request captured as WXAPIFactory.lastRequest asks for the user-info
        // scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastRequest).scope);
        // The wait dialog stays up, as no WeChat reply has come.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A9: binding a phone to a WeChat account: the voice code, the checks, then the member holds the WeChat profile and the app goes home. */
    @Test
    public void bindPhoneSendsAVoiceCodeAndLogsInWithTheWeChatProfile() {
        // The extras carry the WeChat identity and the profile fields the bind screen receives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("weixin_uid", "wx-openid-1").putExtra("nickname", "微信昵称").putExtra("headimgurl", "");
        BindPhoneActivity bind = launch(BindPhoneActivity.class, intent);
        // Voice-code checks mirror the SMS ones: empty, then wrong length ("138"), then a valid
        // phone starts the call.
        click(bind, R.id.tv_voice_code);
        assertEquals("请输入手机号码", toast());
        type(bind, R.id.edit_phone, "138");
        click(bind, R.id.tv_voice_code);
        assertEquals("手机号码位数不对", toast());
        type(bind, R.id.edit_phone, PHONE);
        click(bind, R.id.tv_voice_code);
        assertEquals("电话拨打中请稍等", toast());
        // Submit checks the agreement first, then the code.
        click(bind, R.id.btn_submit);
        assertEquals("请先阅读并同意合作协议", toast());
        ((CheckBox) bind.findViewById(R.id.hzxy_check)).setChecked(true);
        click(bind, R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        // The voice code is read back through lastSmsCode.
        type(bind, R.id.edit_code, backend.lastSmsCode(PHONE));
        click(bind, R.id.btn_submit);
        assertEquals(PHONE, prefs("User_Phone"));
        // The nickname from the extras ends up in the stored member.
        assertEquals("微信昵称", PreferenceUtil.getObject(bind, "USERINFO", MemberResponse.class).getNickname());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(bind.isFinishing());
    }

    /** A10: after a first login the invite code is asked for: blank and unknown codes are refused, a friend's code is bound. */
    @Test
    public void inviteCodeAfterFirstLoginIsCheckedAndBound() {
        // A second member logs in first so it has an invite code to offer; the code is read from
        // its stored profile before preferences are cleared.
        loginAs("13800000002");
        String friendsCode = PreferenceUtil.getObject(RuntimeEnvironment.getApplication(), "USERINFO", MemberResponse.class).getInvite_code();
        PreferenceUtil.clearExcept(new String[0]);
        // This is PHONE's first login, so the invite screen follows.
        smsLogin(launch(LoginActivity.class), PHONE);
        BindInviteCodeActivity invite = (BindInviteCodeActivity) follow();
        click(invite, R.id.btn_bind_invite_code);
        assertEquals("请输入邀请码", toast());
        // A code no member holds is refused.
        type(invite, R.id.edit_invite_code, "ZZZZZZ");
        click(invite, R.id.btn_bind_invite_code);
        assertEquals("邀请码不存在", toast());
        type(invite, R.id.edit_invite_code, friendsCode);
        click(invite, R.id.btn_bind_invite_code);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(invite.isFinishing());
        // Logging the friend in again refreshes its stored profile; an invite total of 1 shows the
        // binding was counted.
        loginAs("13800000002");
        assertEquals("1", PreferenceUtil.getObject(RuntimeEnvironment.getApplication(), "USERINFO", MemberResponse.class).getInvite_total());
    }

    /** A11: logged out, the home menu opens login, and the drawer's customer service leads through login (skipping the invite code) to the chat. */
    @Test
    public void gatedCustomerServiceLeadsThroughLoginToTheChat() {
        // No login is stored, so member actions lead to the login screen first.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_menu);
        Intent gate = nextStarted();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        // Each gated entry point puts its own value extra on the login intent: 0 from the menu,
        // 8882 from customer service below.
        assertEquals(0, gate.getIntExtra("value", -1));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.my_kf, 0);
        // Lets the drawer item's action run before its started screen is followed.
        settle();
        // follow opens the login screen the drawer item started.
        LoginActivity login = (LoginActivity) follow();
        assertEquals(8882, login.getIntent().getIntExtra("value", -1));
        smsLogin(login, PHONE);
        BindInviteCodeActivity invite = (BindInviteCodeActivity) follow();
        // Skipping the invite code continues to the chat the user first asked for, not to home.
        click(invite, R.id.btn_no_invite_code);
        HXActivity chat = (HXActivity) follow();
        // The chat gets the service IM number extra; the chat client is logged in and the wait
        // dialog is closed.
        assertEquals("YOUR_SERVICE_IM_NUMBER", chat.getIntent().getStringExtra("extra_service_im_number"));
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A11: 邀请好友 while logged out leads through login back to the invite page. */
    @Test
    public void gatedInviteLeadsThroughLoginToTheInvitePage() {
        MainActivity main = launch(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.yaoqing, 0);
        // Lets the menu action run before the login screen is followed.
        settle();
        LoginActivity login = (LoginActivity) follow();
        smsLogin(login, PHONE);
        // follow opens the invite-code screen; skipping it resumes the invite page.
        click(follow(), R.id.btn_no_invite_code);
        assertEquals(ShareInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A12: member actions with an expired session (the recharge screen sends two) bring up the dialog and leave it up; confirming clears the login but keeps the kept keys and opens login. */
    @Test
    public void expiredSessionDialogClearsTheLoginAndOpensLogin() {
        // GUIDE and CityId are stored so the test can show that a session expiry keeps them.
        loginAs(PHONE);
        PreferenceUtil.putString("GUIDE", "10000");
        PreferenceUtil.putString("CityId", "1");
        // From here the backend refuses this member's session.
        backend.expireSession(PHONE);
        // Launching recharge sends two member requests that both meet the expired session; the
        // latest dialog must still be showing after both.
        launch(RechargeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的会话已失效,请重新登录", text(dialog.getWindow().getDecorView(), R.id.content));
        // The dialog's second button is hidden, leaving only confirm.
        assertEquals(View.GONE, dialog.findViewById(R.id.sure_btn).getVisibility());
        dialog.findViewById(R.id.confirm_ok).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertNull(prefs("USERSESSION"));
        // The session, member id and profile are removed, while GUIDE and CityId survive.
        assertNull(prefs("UESRID"));
        assertNull(prefs("USERINFO"));
        assertEquals("10000", prefs("GUIDE"));
        assertEquals("1", prefs("CityId"));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen opened after expiry carries value 8885.
        assertEquals(8885, next.getIntExtra("value", -1));
    }

    /** A13: log out from Settings: cancel keeps the login, confirm clears it (kept keys stay) and opens login. */
    @Test
    public void logoutFromSettingsAsksThenClearsTheLogin() {
        loginAs(PHONE);
        PreferenceUtil.putString("CityId", "1");
        SettingActivity settings = launch(SettingActivity.class);
        // Logout asks first; cancel closes the dialog and keeps the session.
        click(settings, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定退出吗？", ((TextView) ((ViewGroup) dialog.findViewById(R.id.confirm_content)).getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.confirm_cancel).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertNotNull(prefs("USERSESSION"));
        click(settings, R.id.tv_logout);
        // The same dialog object is shown again on the second click.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_ok).performClick();
        settle();
        assertNull(prefs("USERSESSION"));
        assertEquals("1", prefs("CityId"));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the expiry path, this login intent carries no extras.
        assertNull(next.getExtras());
        assertTrue(settings.isFinishing());
    }

    /** Sets the member's password as the forgotten-password screen does. */
    private void setPassword(String phone, String password) {
        // Requests an SMS captcha directly to get its key, then resets the password with that key,
        // the code just sent and the new password; the reply must report success.
        String key = JsonUtil.fromJson(post(new CaptchaReqModel(phone), "captcha.sms").getData().toString(),
                CaptchaRespModel.class).getCaptcha_key();
        assertTrue(post(new ForgetPasswordReqModel(phone, key, backend.lastSmsCode(phone), password),
                "member.forget_password").getSuccess());
    }

    /**
     * Reads a stored string; the tests take null to mean the key is absent.
     */
    private static String prefs(String key) {
        return PreferenceUtil.getString(key);
    }
}
