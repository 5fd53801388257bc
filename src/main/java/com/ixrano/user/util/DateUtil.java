/*
 * Formats and parses dates in the device's default time zone with the China locale. A new
 * SimpleDateFormat is made per call because that class is not thread-safe and so is not shared.
 */
package com.ixrano.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance());
    }

    /**
     * yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return getDateAfterDays(0);
    }

    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over into month and year, so adding 1 day to the last day of
        // December gives the 1st of January of the next year. Negative values go back in time.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format("yyyy-MM-dd", calendar);
    }

    /**
     * 解析 yyyy-MM-dd，失败时返回 null
     */
    public static Calendar parseCalendar(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            // SimpleDateFormat is lenient by default, so day 30 of month 02 rolls into March
            // instead of failing. Only ParseException is caught.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
