/*
 * Turns on the light-status-bar system UI flag for an Activity, keeping any flags already set.
 */
package com.ixrano.user.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /**
     * 把状态栏文字改成深色；成功时返回大于 0 的值，系统不支持时返回 0
     */
    public static int getStatusBarDarkModeType(Activity activity) {
        // The flag exists only from API 23 (M), hence the early 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 3;
    }
}
