/*
 * Formats playback positions as clock text with US digits, adding the hour field only when it is
 * not zero.
 */
package com.youdao.ydplayerview.utils;

import java.util.Locale;

/** Playback times as text. */
public class StringUtils {
    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String generateTime(long millis) {
        // Negative input becomes 0 and parts of a second are dropped: 3725999 ms is 3725 s, that
        // is 1 h 2 min 5 s, so "1:02:05"; 59999 ms gives "00:59".
        long totalSeconds = Math.max(0, millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String generateSecondTime(long seconds) {
        return generateTime(seconds * 1000);
    }
}
