package com.ixrano.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ixrano.user.activities.other.CityListActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BiConsumer;

import static org.robolectric.Shadows.shadowOf;

/** The start as a user makes it: the launcher activity from the manifest, then wherever the app's own code goes. */
abstract class StartPath extends AppTestBase {

    /**
     * Starts the launcher activity, grants location at its request, waits out the 2-second splash, pages through
     * the guide to its enter button and picks the first city of the list when the app asks for one; hands each
     * screen reached to {@code shown} and returns the last one.
     */
    protected Activity start(BiConsumer<String, Activity> shown) {
        Activity splash = launchLauncher();
        shown.accept(splash.getClass().getSimpleName(), splash);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, location,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            settle();
        }
        pass(2000);
        Activity screen = follow();
        shown.accept(screen.getClass().getSimpleName(), screen);
        if (screen.findViewById(R.id.guide_btn) != null) {
            ViewPager pages = (ViewPager) screen.findViewById(R.id.viewpager);
            for (int page = 1; page < pages.getAdapter().getCount(); page++) {
                pages.setCurrentItem(page);
                pass(1000);
                shown.accept(screen.getClass().getSimpleName() + "-" + (page + 1), screen);
            }
            click(screen, R.id.guide_btn);
            screen = follow();
            shown.accept(screen.getClass().getSimpleName(), screen);
        }
        if (screen instanceof CityListActivity) {
            RecyclerView cities = (RecyclerView) screen.findViewById(R.id.city_list);
            pass(100);
            cities.findViewHolderForAdapterPosition(0).itemView.performClick();
            settle();
            screen = follow();
            pass(100);
            shown.accept(screen.getClass().getSimpleName(), screen);
        }
        return screen;
    }

    /** The activity the manifest names for MAIN/LAUNCHER, built with the launcher's intent. */
    @SuppressWarnings("unchecked")
    private Activity launchLauncher() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        try {
            return launch((Class<Activity>) Class.forName(info.activityInfo.name), main.setClassName(app, info.activityInfo.name));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
