/*
 * Writes SDK messages to Android's log under the tag HttpDns. The volatile flag gates debug and
 * info output across threads, while errors are always logged.
 */
package com.netease.httpdns.log;

import android.util.Log;

/**
 * Logging of the HTTPDNS SDK, on by default; {@link #setEnabled(boolean)} silences d and i.
 */
public final class DNSLog {
    private static final String TAG = "HttpDns";
    private static volatile boolean sEnabled = true;

    private DNSLog() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String msg) {
        if (sEnabled) {
            // String.valueOf writes a null message as "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (sEnabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
