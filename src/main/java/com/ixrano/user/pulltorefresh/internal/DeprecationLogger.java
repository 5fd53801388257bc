/*
 * Writes a warning to the Android log naming a deprecated attribute and the attribute that
 * replaces it.
 */
package com.ixrano.user.pulltorefresh.internal;

import android.util.Log;

public class DeprecationLogger {

    /**
     * 原有属性提示信息
     */
    public static void warnDeprecation(String oldAttrName, String newAttrName) {
        Log.w("PullToRefresh", "You're using the deprecated " + oldAttrName + " attr, please switch over to " + newAttrName);
    }

}
