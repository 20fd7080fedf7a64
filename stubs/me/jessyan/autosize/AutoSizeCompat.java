// Stand-in for AndroidAutoSize (me.jessyan.autosize): the same density conversion applied to a Resources object.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSize.applyDensity(AutoSize.metricsOf(resources), sizeInDp, isBaseOnWidth);
    }

    public static void cancelAdapt(Resources resources) {
        AutoSize.restore(AutoSize.metricsOf(resources));
    }
}
