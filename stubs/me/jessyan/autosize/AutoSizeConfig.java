// Stand-in for AndroidAutoSize (me.jessyan.autosize): the global settings and the screen/density values taken at init.
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class AutoSizeConfig {
    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";
    private static volatile AutoSizeConfig sInstance;

    private Application mApplication;
    /** Read by reflection (YoudaoAutoSizeConfig): keep the name. */
    private ActivityLifecycleCallbacksImpl mActivityLifecycleCallbacks;
    private float mInitDensity = -1;
    private int mInitDensityDpi;
    private float mInitScaledDensity;
    private int mDesignWidthInDp = 360;
    private int mDesignHeightInDp = 640;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean isBaseOnWidth = true;
    private boolean isCustomFragment;
    private boolean isUseDeviceSize = true;

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    private AutoSizeConfig() {
    }

    public AutoSizeConfig init(Application application) {
        return init(application, true, null);
    }

    public AutoSizeConfig init(Application application, boolean baseOnWidth, AutoAdaptStrategy strategy) {
        if (mInitDensity != -1) {
            return this;
        }
        mApplication = application;
        isBaseOnWidth = baseOnWidth;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        readDesignSize(application);
        // The stub reads these values once, where the library also listens for configuration
        // changes and refreshes them when the font scale or the screen size changes.
        mInitDensity = metrics.density;
        mInitDensityDpi = metrics.densityDpi;
        mInitScaledDensity = metrics.scaledDensity;
        int[] size = screenSize(application, metrics);
        mScreenWidth = size[0];
        mScreenHeight = size[1];
        mActivityLifecycleCallbacks = new ActivityLifecycleCallbacksImpl(
                strategy == null ? new DefaultAutoAdaptStrategy() : strategy);
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        return this;
    }

    private void readDesignSize(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                mDesignWidthInDp = meta.getInt(KEY_DESIGN_WIDTH_IN_DP, mDesignWidthInDp);
                mDesignHeightInDp = meta.getInt(KEY_DESIGN_HEIGHT_IN_DP, mDesignHeightInDp);
            }
        } catch (Exception ignored) {
            // no meta-data: the defaults stay
        }
    }

    private static int[] screenSize(Context context, DisplayMetrics fallback) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            if (point.x > 0 && point.y > 0) {
                return new int[]{point.x, point.y};
            }
        }
        return new int[]{fallback.widthPixels, fallback.heightPixels};
    }

    public AutoSizeConfig setAutoAdaptStrategy(AutoAdaptStrategy strategy) {
        if (mActivityLifecycleCallbacks != null) {
            mActivityLifecycleCallbacks.setAutoAdaptStrategy(strategy);
        }
        return this;
    }

    public Application getApplication() { return mApplication; }
    /**
     * The stub stores this flag but never reads it, where the library registers fragment lifecycle
     * callbacks when it is set.
     */
    public boolean isCustomFragment() { return isCustomFragment; }
    public void setCustomFragment(boolean customFragment) { isCustomFragment = customFragment; }
    /**
     * The stub stores this flag but never reads it, where the library subtracts the status bar
     * height from the screen height when it is false.
     */
    public boolean isUseDeviceSize() { return isUseDeviceSize; }
    public void setUseDeviceSize(boolean useDeviceSize) { isUseDeviceSize = useDeviceSize; }
    public boolean isBaseOnWidth() { return isBaseOnWidth; }
    public void setBaseOnWidth(boolean baseOnWidth) { isBaseOnWidth = baseOnWidth; }
    public int getScreenWidth() { return mScreenWidth; }
    public void setScreenWidth(int screenWidth) { mScreenWidth = screenWidth; }
    public int getScreenHeight() { return mScreenHeight; }
    public void setScreenHeight(int screenHeight) { mScreenHeight = screenHeight; }
    public int getDesignWidthInDp() { return mDesignWidthInDp; }
    public void setDesignWidthInDp(int designWidthInDp) { mDesignWidthInDp = designWidthInDp; }
    public int getDesignHeightInDp() { return mDesignHeightInDp; }
    public void setDesignHeightInDp(int designHeightInDp) { mDesignHeightInDp = designHeightInDp; }
    public float getInitDensity() { return mInitDensity; }
    public int getInitDensityDpi() { return mInitDensityDpi; }
    public float getInitScaledDensity() { return mInitScaledDensity; }
}
