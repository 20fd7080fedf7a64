/*
 * Converts between dp and pixels and reads the screen size, all from the display metrics of the
 * given context's resources, so the results follow that context's density.
 */
package com.youdao.xbkcommon.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen size, from the context's current display metrics (so the
 * AutoSize density of the activity is used).
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 and becomes 28.
        return Math.round(dp * metrics.density);
    }

    public static int dpToPx(Context context, int dp) {
        // Widening to float makes both overloads share one rounding rule.
        return dpToPx(context, (float) dp);
    }

    public static int pxToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds the same way: 28 px at density 2.75 is about 10.18 and becomes 10, so a
        // dp-to-px-to-dp round trip can drift by the rounding.
        return Math.round(px / metrics.density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
