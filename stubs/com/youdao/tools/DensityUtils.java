// Stand-in for the maker's tools library (com.youdao.tools), which no registry serves.
package com.youdao.tools;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
