/*
 * Wraps one private SharedPreferences file behind static typed getters and setters. init opens the
 * file once and keeps it in a static field. Every other method goes through prefs(), which throws
 * until init has succeeded, so init must come first. Writes use apply, so a later read sees the
 * new value at once while the disk write happens in the background.
 */
package com.youdao.ydaccount.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account library's own SharedPreferences file ("ydaccount"): the logged-in user, its cookies
 * and the share-login mark live here. init must run before any read or write (YDLoginManager's
 * constructor calls it; YDUserManager calls it too).
 */
public class LoginPrefUtil {
    private static final String PREF_NAME = "ydaccount";
    private static SharedPreferences sPrefs;

    public static synchronized void init(Context context) {
        // The first successful call wins and later calls are ignored; a null context leaves the
        // class uninitialised instead of failing here.
        if (sPrefs == null && context != null) {
            // The application context is stored so the static field never keeps an Activity alive.
            sPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Single gate for every read and write, turning a missing init into a clear
     * IllegalStateException.
     */
    private static SharedPreferences prefs() {
        if (sPrefs == null) {
            throw new IllegalStateException("LoginPrefUtil.init(Context) has not run");
        }
        return sPrefs;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String... keys) {
        // All removals share one editor and one apply; with no keys the apply changes nothing.
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
