/*
 * Formats epoch milliseconds as a date or a clock time using two shared SimpleDateFormat
 * instances, built lazily in the default locale and time zone. It also compares times against
 * ExactTime's corrected clock. The formatting methods synchronize on the class because
 * SimpleDateFormat holds mutable state and is not thread-safe. refreshTimeFromWork replaces both
 * formatters together.
 */
package com.youdao.xbkcommon.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the class list and chat, and expiry checks against the server-corrected clock
 * ({@link ExactTime}).
 */
public class DateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm";
    private static final long MINUTE = 60 * 1000L;

    private static SimpleDateFormat sDateFormat;
    private static SimpleDateFormat sTimeFormat;

    /**
     * Rebuilds the formatters, so a time zone or locale changed since the last call is used.
     */
    public static synchronized void refreshTimeFromWork() {
        sDateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        sTimeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
    }

    /** The day of a time in milliseconds, e.g. "2024-05-01". */
    public static synchronized String getDate(long millis) {
        // The first use builds both formatters; later calls reuse them until refreshTimeFromWork
        // runs again.
        if (sDateFormat == null) {
            refreshTimeFromWork();
        }
        return sDateFormat.format(new Date(millis));
    }

    /** The clock time of a time in milliseconds, e.g. "19:00". */
    public static synchronized String getDateTime(long millis) {
        if (sTimeFormat == null) {
            refreshTimeFromWork();
        }
        return sTimeFormat.format(new Date(millis));
    }

    /** Whether the time lies in the past of the server-corrected clock. */
    public static boolean isExpired(long millis) {
        // The comparison is strict: a time equal to the current corrected millisecond does not
        // count as expired yet.
        return millis < ExactTime.INSTANCE.getCurrentTimeMilli();
    }

    /** Whole minutes between two times, whichever comes first. */
    public static long diff(long time1, long time2) {
        // Integer division drops partial minutes: 0 and 119,999 ms give 1, and swapping the
        // arguments gives the same result.
        return Math.abs(time1 - time2) / MINUTE;
    }
}
