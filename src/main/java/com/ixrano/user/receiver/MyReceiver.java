/*
 * Reacts to push SDK broadcasts and to the notification messages they carry. A new registration id
 * is cached in preferences under "PushToken"; when the push connection comes up, that token is
 * uploaded to the server if a user id and session are also stored. A received notification is
 * parsed from the SDK's extra JSON into a JPushObj. It is then shown either through the foreground
 * BaseActivity or as a system notification whose sound and vibration follow stored preferences.
 * The receiver also acts as the ResultCallback for the upload request.
 */
package com.ixrano.user.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.JPush.JPushObj;
import com.ixrano.user.model.request.PushTokenRequest;
import com.ixrano.user.util.AppManager;
import com.ixrano.user.util.AppUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;

import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver implements ResultCallback {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Dispatch is by action only; opened-notification broadcasts and any other action fall
        // through with no effect.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            saveRegistrationId(bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // 连接变化
            onConnectionChange(context, intent);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Removes notifications the push SDK has already shown, so only what
            // handleNotificationMessage decides to display remains.
            JPushInterface.clearAllNotifications(context);
            handleNotificationMessage(context, bundle);
        }
    }

    /**
     * 连接变化
     */
    private void onConnectionChange(Context context, Intent intent) {
        // A missing extra defaults to false, so the broadcast is treated as a disconnect and
        // nothing is sent.
        boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

        if (connected) {
            String session = PreferenceUtil.getString("USERSESSION");
            String userId = PreferenceUtil.getString("UESRID");
            String registerId = PreferenceUtil.getString("PushToken");
            // When no token is cached yet, the SDK's current registration id is fetched and cached
            // before use.
            if (StringUtil.isBlank(registerId)) {
                registerId = JPushInterface.getRegistrationID(context);
                PreferenceUtil.putString("PushToken", registerId);
            }
            // Upload needs a logged-in user: the user id under "UESRID", the session and the token
            // must all be non-blank.
            if (StringUtil.isBlank(userId) || StringUtil.isBlank(session) || StringUtil.isBlank(registerId)) {
                return;
            }
            PushTokenRequest request = new PushTokenRequest(registerId);
            // The tag is passed both to the callback and the request; the success and fail
            // handlers below are empty, so the outcome is not acted on.
            HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.upload_push_token"), request, "member.upload_push_token");
        }
    }

    /**
     * 处理极光推送的后台消息
     */
    private void handleNotificationMessage(Context context, Bundle bundle) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);

        if (bundle == null) {
            return;
        }
        Log.e("tag", "registerID======" + bundle);

        JPushObj jpushMessage = null;
        // Only the EXTRA_EXTRA entry is parsed; a null or empty value, or malformed JSON, just
        // skips that entry.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA) == null || bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

                    Iterator<String> it = json.keys();

                    // Every key's value is parsed into a JPushObj and assigned in turn, so the
                    // last key in iteration order decides which message is used.
                    while (it.hasNext()) {
                        String myKey = it.next();
                        String value = json.optString(myKey);
                        if (value == null) {
                            continue;
                        }
                        jpushMessage = JsonUtil.fromJson(value, JPushObj.class);
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                    continue;
                }
            }
        }

        // Messages without a data part or without a sub_action are dropped before any display
        // decision.
        if (jpushMessage == null || jpushMessage.getData() == null) {
            return;
        }

        if (StringUtil.isBlank(jpushMessage.getData().getSub_action())) {
            return;
        }

        // Both the action and the app must equal "fdm_member"; ios and winphone platforms are
        // ignored, and any other platform is displayed.
        if ("fdm_member".equals(jpushMessage.getAction())) {
            if (!"fdm_member".equals(jpushMessage.getApp())) {
                return;
            }
            if ("ios".equals(jpushMessage.getPlatform())) {

            } else if ("winphone".equals(jpushMessage.getPlatform())) {

            } else {
                //判断程序是否在后台运行。
                if (!AppUtil.isForeground(context)) {
                    //如果程序在后台，就把新消息保存到本地
                    PreferenceUtil.putString("HASMSG", "HASMSG");
                    // In the background the "HASMSG" flag is stored first, so the app keeps a
                    // record of the new message alongside the system notification.
                    showNotification(context, jpushMessage);
                } else {
                    // Falls back to the top activity tracked by AppManager when no current
                    // activity is set, and to a notification when there is none either.
                    BaseActivity activity = BaseActivity.currentActivity;
                    if (activity == null) {
                        activity = (BaseActivity) AppManager.getInstance().getTopActivity();
                    }
                    if (activity != null) {
                        activity.showMessage(jpushMessage);
                    } else {
                        showNotification(context, jpushMessage);
                    }
                }
            }
        }
    }

    /**
     * Notification.Builder.build() needs API 16, which is what the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, JPushObj jpushMessage) {

        if (jpushMessage == null) {
            return;
        }
        NotificationManager myNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 获取PendingIntent
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The content intent opens the app's launch activity; FLAG_CANCEL_CURRENT replaces any
        // earlier pending intent with request code 0.
        Notification mNotify = new Notification.Builder(context)
                .setContentTitle(jpushMessage.getTitle())
                .setContentText(jpushMessage.getContent())
                .setSmallIcon(R.mipmap.wk_logo)
                .setContentIntent(mPendingIntent).build();

        // Assignment replaces any flags the builder set, leaving only auto-cancel so a tap
        // dismisses the notification.
        mNotify.flags = Notification.FLAG_AUTO_CANCEL;

        String sound = PreferenceUtil.getString("SOUND");
        String vibrate = PreferenceUtil.getString("VIBRATE");
        String setMessagePrompt = PreferenceUtil.getString("MESSAGE_OUTINTERRUPTION");
        // "MESSAGE_OUTINTERRUPTION" of "2" alerts at any hour, "1" only in a time window, and any
        // other value posts a silent notification; each of "SOUND" and "VIBRATE" must be "1" to
        // enable it.
        if ("2".equals(setMessagePrompt)) {
            if ("1".equals(sound)) {
                mNotify.defaults = Notification.DEFAULT_SOUND;
            }
            if ("1".equals(vibrate)) {
                // Vibration pattern values are milliseconds of delay, on, off, on: start at once,
                // buzz 100, pause 200, buzz 300.
                mNotify.vibrate = new long[]{0, 100, 200, 300};
            }
        } else if ("1".equals(setMessagePrompt)) {
            //仅在 8:00 至 22:00 之间提醒
            Calendar ca = Calendar.getInstance();
            // Minutes since midnight, e.g. 21:59 gives 1319; the bounds 480 and 1320 are
            // inclusive, so 22:00 alerts and 22:01 (1321) does not.
            int minute = ca.get(Calendar.HOUR_OF_DAY) * 60 + ca.get(Calendar.MINUTE);
            if (minute >= (8 * 60) && minute <= (22 * 60)) {
                if ("1".equals(sound)) {
                    mNotify.defaults = Notification.DEFAULT_SOUND;
                }
                if ("1".equals(vibrate)) {
                    mNotify.vibrate = new long[]{100, 400, 100, 400};
                }
                System.out.println("在外围内");
            }
        }
        // 通知用户生成标题栏消息通知
        myNotifyManager.notify(0, mNotify);
    }

    /**
     * 保存极光推送id
     */
    private void saveRegistrationId(Bundle bundle) {
        String registerId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        // A blank id is ignored, so any previously cached token is kept.
        if (!StringUtil.isBlank(registerId)) {
            PreferenceUtil.putString("PushToken", registerId);
        }
    }

    @Override
    public void success(CusModel result, String tag) {

    }

    @Override
    public void fail(CusModel result, String tag) {

    }
}
