// Stand-in for AndroidAutoSize (me.jessyan.autosize): sets the density so that the design size in dp fills the screen side.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private AutoSize() {
    }

    public static void checkAndInit(Application application) {
        if (AutoSizeConfig.getInstance().getInitDensity() == -1) {
            AutoSizeConfig.getInstance().init(application);
        }
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        autoConvertDensity(activity,
                config.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp(),
                config.isBaseOnWidth());
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        float sizeInDp = customAdapt.getSizeInDp();
        if (sizeInDp <= 0) {
            AutoSizeConfig config = AutoSizeConfig.getInstance();
            sizeInDp = customAdapt.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        }
        autoConvertDensity(activity, sizeInDp, customAdapt.isBaseOnWidth());
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        applyDensity(activity.getResources().getDisplayMetrics(), sizeInDp, isBaseOnWidth);
        Application app = AutoSizeConfig.getInstance().getApplication();
        if (app != null) {
            applyDensity(app.getResources().getDisplayMetrics(), sizeInDp, isBaseOnWidth);
        }
    }

    public static void cancelAdapt(Activity activity) {
        restore(activity.getResources().getDisplayMetrics());
        Application app = AutoSizeConfig.getInstance().getApplication();
        if (app != null) {
            restore(app.getResources().getDisplayMetrics());
        }
    }

    static void applyDensity(DisplayMetrics metrics, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (metrics == null || sizeInDp <= 0 || config.getInitDensity() == -1) {
            return;
        }
        int side = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (side <= 0) {
            return;
        }
        float targetDensity = side * 1.0f / sizeInDp;
        float fontRatio = config.getInitDensity() > 0 ? config.getInitScaledDensity() / config.getInitDensity() : 1f;
        // Only density, densityDpi and scaledDensity change here, where the library also sets xdpi
        // for its pt, in and mm units and can pin or exclude the font scale.
        metrics.density = targetDensity;
        metrics.densityDpi = (int) (targetDensity * 160);
        metrics.scaledDensity = targetDensity * fontRatio;
    }

    static void restore(DisplayMetrics metrics) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (metrics == null || config.getInitDensity() == -1) {
            return;
        }
        metrics.density = config.getInitDensity();
        metrics.densityDpi = config.getInitDensityDpi();
        metrics.scaledDensity = config.getInitScaledDensity();
    }

    /** The resources' own metrics, for AutoSizeCompat. */
    static DisplayMetrics metricsOf(Resources resources) {
        return resources == null ? null : resources.getDisplayMetrics();
    }
}
