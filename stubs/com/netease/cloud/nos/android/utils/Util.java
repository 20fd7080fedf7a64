// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no registry serves: small per-file values (upload contexts) kept in SharedPreferences.
package com.netease.cloud.nos.android.utils;

import android.content.Context;

public class Util {
    private static final String PREFS = "nos_upload_context";

    public static String getData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setData(Context context, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
