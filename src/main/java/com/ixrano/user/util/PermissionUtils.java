/*
 * Runtime permission helpers for a support Fragment. requestPermission checks and asks;
 * isAllGranted reads the grant array that comes back in the fragment's onRequestPermissionsResult.
 */
package com.ixrano.user.util;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * 已有权限返回 true；否则由 fragment 申请（结果回到它的 onRequestPermissionsResult）并返回 false
     */
    public static boolean requestPermission(Fragment fragment, String permission, int requestCode) {
        // Reads the fragment's activity, so the fragment must be attached when this is called.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            // An empty array, which the platform passes when a request is cancelled, counts as
            // denied.
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
