/*
 * Process-wide list of live activities kept in creation order, so the last element is the newest
 * one still alive.
 */
package com.ixrano.user.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动栈：BaseActivity 创建时加入，销毁时移除
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // remove drops the first matching entry, so each activity has to be added only once for
        // removal to clear it.
        activities.remove(activity);
    }

    /**
     * 最近创建且未销毁的活动，没有时为 null
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
