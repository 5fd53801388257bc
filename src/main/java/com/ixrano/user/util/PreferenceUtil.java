/*
 * Every method works on the same private SharedPreferences file. The overloads without a Context
 * reach it through App.getInstance, so the App must exist before they are used. Writes use apply,
 * which updates memory at once and saves to disk in the background. Objects go through JsonUtil,
 * so getObject returns null for a missing key or bad JSON.
 */
package com.ixrano.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrano.user.common.App;

import java.util.Arrays;
import java.util.List;

/**
 * 应用唯一的本地存储（SharedPreferences），对象以 JSON 保存
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "ixrano_user";

    private static SharedPreferences prefs(Context context) {
        // Taking the application context means any Context, including an Activity, opens the same
        // file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(App.getInstance());
    }

    /**
     * 没有保存时返回 null
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static <T> T getObject(Context context, String key, Class<T> type) {
        return JsonUtil.fromJson(prefs(context).getString(key, null), type);
    }

    public static void putObject(Context context, String key, Object value) {
        prefs(context).edit().putString(key, JsonUtil.toJson(value)).apply();
    }

    /**
     * 清空所有数据，只保留 keepKeys
     */
    public static void clearExcept(String[] keepKeys) {
        List<String> keep = Arrays.asList(keepKeys);
        SharedPreferences.Editor editor = prefs().edit();
        // Removals are collected in one editor and saved together by the single apply at the end.
        for (String key : prefs().getAll().keySet()) {
            if (!keep.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
