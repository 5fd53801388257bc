package com.ixrano.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.activities.order.MyOrderActivity;
import com.ixrano.user.activities.other.CityListActivity;
import com.ixrano.user.activities.other.SplashActivity;
import com.ixrano.user.activities.wallet.WalletActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.CaptchaReqModel;
import com.ixrano.user.model.request.LoginRequest;
import com.ixrano.user.model.request.MemberEditRequest;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.CaptchaRespModel;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wire format end to end and the dispatch of the backend's reply codes, which every job rests on. */
public class ProtocolTest extends AppTestBase {
    private static final String PHONE = "13800000001";

    /** Long Chinese text crosses several RSA blocks, Base64 and URL-encoding intact, in the request and in the reply. */
    @Test
    public void longChineseTextCrossesTheWireIntactBothWays() {
        loginAs(PHONE);
        StringBuilder nickname = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            nickname.append("跑腿+/=用户").append(i);
        }
        assertTrue(post(new MemberEditRequest(null, null, null, nickname.toString(), null), "member.edit").getSuccess());
        CusModel reply = post(new MemberRequest(), "member.get");
        assertEquals(nickname.toString(), JsonUtil.fromJson(reply.getData().toString(), MemberResponse.class).getNickname());
    }

    /** With the backend unreachable the splash says the network is down and still moves on after 2 s. */
    @Test
    public void unreachableBackendIsToldAndTheSplashMovesOn() throws IOException {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("ixrano.api.base", "http://localhost:" + port + "/");
        PreferenceUtil.putString("GUIDE", "10000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        launch(SplashActivity.class);
        assertEquals("网络连接有问题", toast());
        pass(2000);
        assertEquals(CityListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Session codes bring up the screen's dialog: a disabled member on an activity, a session replaced by another device in a list fragment, whose confirm logs out. */
    @Test
    public void sessionCodesBringUpTheScreensDialog() {
        loginAs(PHONE);
        backend.disableMember(PHONE);
        launch(WalletActivity.class);
        assertEquals("无效用户，请联系客服", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));

        loginAs("13800000002");
        String key = JsonUtil.fromJson(post(new CaptchaReqModel("13800000002"), "captcha.sms").getData().toString(),
                CaptchaRespModel.class).getCaptcha_key();
        assertTrue(post(new LoginRequest("13800000002", null, key, backend.lastSmsCode("13800000002")), "member.quick_login").getSuccess());
        launch(MyOrderActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的账号在别处登录了，请重新登录",
                ((TextView) ((ViewGroup) dialog.findViewById(R.id.confirm_content)).getChildAt(0)).getText().toString());
        assertEquals("重新登录", text(dialog.getWindow().getDecorView(), R.id.confirm_ok));
        dialog.findViewById(R.id.confirm_ok).performClick();
        settle();
        assertNull(PreferenceUtil.getString("USERSESSION"));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8885, next.getIntExtra("value", -1));
    }

    /** Replies that are not session codes: 10000 reaches success; an unreadable reply fail(null); other codes fail with their message toasted, except the quiet ones; a session code to a callback that is no screen reaches nothing. */
    @Test
    public void otherRepliesReachSuccessOrFail() {
        List<String> calls = new ArrayList<>();
        ResultCallback screen = new ResultCallback() {
            @Override
            public void success(CusModel model, String tag) {
                calls.add("success " + model.getErrcode());
            }

            @Override
            public void fail(CusModel model, String tag) {
                calls.add("fail " + (model == null ? null : model.getErrcode()));
            }
        };
        CusModelCallback callback = new CusModelCallback(screen, "t");
        callback.dispatchModel(reply(10000, ""));
        callback.dispatchModel(null);
        callback.dispatchModel(reply(40002, "验证码错误"));
        assertEquals("验证码错误", toast());
        callback.dispatchModel(reply(42016, "静默"));
        callback.dispatchModel(reply(40003, ""));
        assertEquals("验证码错误", toast());
        callback.dispatchModel(reply(20026, "登录已过期"));
        assertEquals(Arrays.asList("success 10000", "fail null", "fail 40002", "fail 42016", "fail 40003"), calls);
    }

    private static CusModel reply(int errcode, String message) {
        return JsonUtil.fromJson("{\"errcode\":" + errcode + ",\"success\":" + (errcode == 10000) + ",\"message\":\"" + message
                + "\",\"data\":{}}", CusModel.class);
    }
}
