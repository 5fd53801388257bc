/*
 * Mixed helpers for pixel conversion, version name lookup, hiding the keyboard, launching the
 * package installer and styling a price string.
 */
package com.ixrano.user.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version.
            return "";
        }
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 打开下载好的安装包
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * [start, mid) 小字号（如 "¥"），[mid, end) 加粗（金额）
     */
    public static CharSequence formatSpannable(Spannable s, int start, int mid, int end) {
        // Example: for ¥12.50 with start 0, mid 1 and end 6, ¥ is drawn at 60 percent size and
        // 12.50 in bold. The spannable is changed in place and then returned.
        s.setSpan(new RelativeSizeSpan(0.6f), start, mid, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), mid, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
