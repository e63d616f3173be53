package com.jalrelor.proxy.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and date formatting.
 */
public class DateUtils {

    /** Pattern with dashes, e.g. 2024-05-01 13:45:00. */
    public static final String dashDateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time in unix seconds.
     */
    public static Long getCurrentTime() {
        // Integer division drops the milliseconds: 1700000000999 ms gives 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Formats a time in milliseconds with the given pattern.
     */
    public static String formatTime(long millis, String pattern) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. The
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
