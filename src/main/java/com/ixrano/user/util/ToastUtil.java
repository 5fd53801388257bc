/*
 * Every public method ends in show, which displays the toast on the main thread. showLong and
 * showShortApp use the application instance instead of a caller's context.
 */
package com.ixrano.user.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixrano.user.common.App;

/**
 * 吐司；可在任意线程调用（网页 JS 回调不在主线程）
 */
public class ToastUtil {
    private static void show(final Context context, final String text, final int duration) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, duration).show();
            }
        };
        // On the main thread the toast shows at once; on any other thread it is posted to a
        // main-looper Handler, because Toast needs a Looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void showLong(String text) {
        show(App.getInstance(), text, Toast.LENGTH_LONG);
    }

    public static void showShortApp(String text) {
        show(App.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }
}
