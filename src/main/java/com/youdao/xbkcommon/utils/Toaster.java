/*
 * Shows a toast at once from a string resource id or literal text: short for toast, long for
 * toastLong. Each call makes a new Toast, so it must run on a thread with a Looper, normally the
 * main thread.
 */
package com.youdao.xbkcommon.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public static void toast(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
    }

    public static void toastLong(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }
}
