/*
 * Debug logging in which a null message is written as the text null.
 */
package com.youdao.keuirepos.util;

import android.util.Log;

/** Thin wrapper over android.util.Log. */
public class Logcat {
    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
