package com.ixrano.user;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.activities.other.AboutUsActivity;
import com.ixrano.user.activities.other.MessageActivity;
import com.ixrano.user.activities.other.MessageWithoutInterruptionActivity;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.util.AppManager;
import com.ixrano.user.util.PreferenceUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesJobsTest extends AppTestBase {
    private static final String PHONE = "13800000001";
    private static final String ACCEPTED = "'action':'fdm_member','app':'fdm_member','title':'订单提醒','content':'配送员已接单','data':{'order_id':'1','sub_action':'accept'}";

    private final Application app = RuntimeEnvironment.getApplication();

    /** F1: the order's messages are listed newest first; the bell-menu clear asks first, then empties the list. */
    @Test
    public void messageListShowsOrderMessagesAndClearsThem() {
        loginAs(PHONE);
        String id = placeOrder();
        post(new PayRequest(null, "2", "order", id, null), "pay.add");
        backend.completePayment(backend.lastPaySn());
        backend.acceptOrder(id, "王五", "13900000009", 31.24, 121.48);

        MessageActivity screen = launch(MessageActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.msg_listview)).getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("配送员已接单", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("订单支付成功", text(list.getChildAt(1), R.id.tv_title));

        click(screen, R.id.ll_submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定清除所有消息吗？", ((TextView) ((ViewGroup) confirm.findViewById(R.id.confirm_content)).getChildAt(0)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msg_empty_tip).getVisibility());
    }

    /** F1: a page that fails to load is asked for again by the next pull-up. */
    @Test
    public void failedMessagePageIsAskedForAgain() {
        loginAs(PHONE);
        for (int i = 0; i < 11; i++) {
            post(new PayRequest("1", "2", "add_fee", "", null), "pay.add");
            backend.completePayment(backend.lastPaySn());
        }
        RecyclerView list = (RecyclerView) ((ViewGroup) launch(MessageActivity.class).findViewById(R.id.msg_listview)).getChildAt(0);
        assertEquals(10, list.getAdapter().getItemCount());
        backend.failNext("member.get_message_list");
        pullUp(list);
        pullUp(list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** F2: the registration id JPush hands over is kept, and once connected it goes to the backend for the logged-in member. */
    @Test
    public void pushRegistrationUploadsTheTokenOnceConnected() {
        loginAs(PHONE);
        send(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-0001"));
        assertNull(backend.pushToken(PHONE));
        send(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        assertEquals("reg-0001", backend.pushToken(PHONE));
    }

    /**
     * F3: in the background, even with no screen at all (JPush started the process), a push becomes a local notification
     * (and HASMSG); in the foreground a dialog on the current screen.
     */
    @Test
    public void pushShowsNotificationInBackgroundAndDialogInForeground() {
        BaseActivity.currentActivity = null;
        for (Activity a; (a = AppManager.getInstance().getTopActivity()) != null; ) {
            AppManager.getInstance().removeActivity(a);
        }
        inBackground(true);
        push(ACCEPTED);
        Notification shown = notification();
        assertEquals("订单提醒", shadowOf(shown).getContentTitle());
        assertEquals("配送员已接单", shadowOf(shown).getContentText());
        assertEquals("HASMSG", PreferenceUtil.getString("HASMSG"));

        inBackground(false);
        launch(AboutUsActivity.class);
        push(ACCEPTED.replace("配送员已接单", "订单已送达"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", text(dialog.getWindow().getDecorView(), R.id.confirm_title));
        assertEquals("订单已送达", text(dialog.getWindow().getDecorView(), R.id.content));
    }

    /** The push filter: without data or sub_action, for another action or app, or for ios, nothing is shown. */
    @Test
    public void pushFilterDropsMessagesNotMeantForThisApp() {
        inBackground(true);
        push(ACCEPTED.replace(",'data':{'order_id':'1','sub_action':'accept'}", ""));
        push(ACCEPTED.replace("'sub_action':'accept'", "'sub_action':''"));
        push(ACCEPTED.replace("'action':'fdm_member'", "'action':'fdm_courier'"));
        push(ACCEPTED.replace("'app':'fdm_member'", "'app':'fdm_courier'"));
        push(ACCEPTED + ",'platform':'ios'");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        push(ACCEPTED + ",'platform':'android'");
        assertEquals(1, shadowOf(manager).size());
    }

    /**
     * F4 and the quiet-hours rule: the do-not-disturb screen, started by an intent, stores its row and the receiver
     * reads it: 开启 never alerts, 只在夜间开启 alerts 08:00-22:00 only, 关闭 (the default) alerts at any hour.
     */
    @Test
    public void doNotDisturbRowDecidesWhenPushesAlert() {
        // No screen writes SOUND and VIBRATE (settings kept through logout): they are set as such a setting would.
        PreferenceUtil.putString("SOUND", "1");
        PreferenceUtil.putString("VIBRATE", "1");
        MessageWithoutInterruptionActivity screen = launch(MessageWithoutInterruptionActivity.class);
        inBackground(true);
        ListView rows = (ListView) screen.findViewById(R.id.lv_message);
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.iv_check).getVisibility());

        pick(rows, 1);
        assertEquals("只在夜间开启", text(rows.getChildAt(1), R.id.tv_title));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.iv_check).getVisibility());
        assertSilent(pushAt(23));
        Notification day = pushAt(12);
        assertEquals(Notification.DEFAULT_SOUND, day.defaults);
        assertArrayEquals(new long[]{100, 400, 100, 400}, day.vibrate);

        pick(rows, 0);
        assertSilent(pushAt(12));

        pick(rows, 2);
        Notification night = pushAt(23);
        assertEquals(Notification.DEFAULT_SOUND, night.defaults);
        assertArrayEquals(new long[]{0, 100, 200, 300}, night.vibrate);
    }

    /** F5: an SMS with the shop's code reaches the SMS receiver, which takes it without touching the login screen. */
    @Test
    public void smsWithCodeIsTakenByTheSmsReceiver() {
        LoginActivity login = launch(LoginActivity.class);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("10690000", "【示例商城】您的验证码是482913，5分钟内有效")});
        assertTrue(shadowOf(app).hasReceiverForIntent(sms));
        app.sendBroadcast(sms);
        settle();
        assertEquals("", text(login.getWindow().getDecorView(), R.id.edit_code_login));
    }

    /** Taps a row and lets the list draw again. */
    private void pick(ListView rows, int row) {
        rows.getChildAt(row).performClick();
        pass(100);
    }

    private void inBackground(boolean background) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent.addCategory("com.ixrano.user"));
        settle();
    }

    /** Sends a JPush notification whose extra holds one message, written with ' for ". */
    private void push(String fields) {
        JsonObject extra = new JsonObject();
        extra.addProperty("message", "{" + fields.replace('\'', '"') + "}");
        send(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** Pushes at hh:30 local time (the receiver reads the wall clock in the default time zone). */
    private Notification pushAt(int hour) {
        TimeZone zone = TimeZone.getDefault();
        long day = 86_400_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + 30) * 60_000L - System.currentTimeMillis() % day), "test"));
        try {
            push(ACCEPTED);
        } finally {
            TimeZone.setDefault(zone);
        }
        return notification();
    }

    private static void assertSilent(Notification notification) {
        assertEquals(0, notification.defaults);
        assertNull(notification.vibrate);
    }

    /** A GSM SMS-DELIVER PDU in UCS-2. */
    private static byte[] pdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x08);
        out.writeBytes(new byte[]{0x52, 0x21, 0x71, 0x21, 0x00, 0x00, 0x23});
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.writeBytes(text);
        return out.toByteArray();
    }
}
