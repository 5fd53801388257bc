// Stand-in for the JPush client SDK's BasicPushNotificationBuilder (plain).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public BasicPushNotificationBuilder(Context context) {
    }
}
