/*
 * Static helpers that read display metrics and configuration from resources. Nothing is cached, so
 * each call reflects the current state.
 */
package com.youdao.keuirepos.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/** Converts dp to pixels and reads the screen size and orientation. */
public class DensityUtils {

    /** dp to px with the context's display density, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.75 is 27.5, rounded to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** dp to px with the system display density, for callers that have no context. */
    public static int dpToPx(float dp) {
        // Resources.getSystem() gives the system display metrics, with no app-level density
        // override.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The current screen width in pixels (changes with orientation). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isScreenLandscape(Context context) {
        // Portrait and undefined orientations both count as not landscape.
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
