/*
 * Static text helpers for blank checks, timer digits, percentages and sizes in megabytes.
 */
package com.ixrano.user.util;

import java.util.Locale;

public class StringUtil {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 秒数拆成 {分十位, 分个位, 秒十位, 秒个位}，例如 89 → {"0","1","2","9"}
     */
    public static String[] splitTime(long seconds) {
        // Minutes are not capped: 6000 seconds gives "10000", so the array has five digits, not
        // four.
        String text = String.format(Locale.US, "%02d%02d", seconds / 60, seconds % 60);
        String[] digits = new String[text.length()];
        for (int i = 0; i < digits.length; i++) {
            digits[i] = String.valueOf(text.charAt(i));
        }
        return digits;
    }

    public static String percent(int current, int total) {
        // Multiplying as a long avoids int overflow. For example, 1 of 3 gives "33%", and a total
        // of zero or less gives "0%".
        return total <= 0 ? "0%" : (int) (current * 100L / total) + "%";
    }

    /**
     * 字节数显示为兆，例如 1572864 → "1.5M"
     */
    public static String formatSize(int bytes) {
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }
}
