/*
 * Static helpers for screens. Strings are resolved through the application context from
 * AppTools.GetApp. Other helpers set window flags for a transparent status bar with dark icons,
 * read the status bar height and the installed version name, and show modal loading dialogs. The
 * dialogs live in a static map keyed by hint type, so showLoading and dismissLoading must be
 * called with the same key. Showing again under a key first dismisses the earlier dialog of that
 * key.
 */
package com.youdao.xbkcommon.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.youdao.xbkcommon.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the xbk screens: strings, status bar, app version and loading dialogs.
 */
public class ComUtils {
    /** statusBarLightMode types: 1 MIUI, 2 Flyme, 3 Android 6+; all use the platform flag here. */
    public static final int STATUS_BAR_ANDROID_M = 3;
    /**
     * Keys of the loading-dialog map; HINT_LOGIN selects the logging-in text, and any other key
     * gets the generic loading text.
     */
    public static final String HINT_LOAD = "Load";
    public static final String HINT_LOGIN = "Login";

    /**
     * Holds at most one dialog per key; the dialog stays referenced until dismissLoading removes
     * it.
     */
    private static final Map<String, ProgressDialog> sLoadings = new HashMap<>();

    /** A string resource of the app, formatted with the arguments. */
    public static String getStr(int resId, Object... args) {
        Context context = AppTools.GetApp();
        // With no arguments the raw string is returned, so a resource that contains a literal % is
        // never passed to the formatter.
        if (args == null || args.length == 0) {
            return context.getString(resId);
        }
        return context.getString(resId, args);
    }

    /** Draws the activity under a transparent status bar. */
    public static void transparencyBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would draw its own tint and ignore setStatusBarColor, so it is
        // cleared before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing into the existing flags keeps bits set earlier, such as the light-status-bar
        // flag. LAYOUT_FULLSCREEN lets content extend under the bar, and LAYOUT_STABLE keeps the
        // insets constant.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons (for a light background).
     *
     * @return the type applied, 0 when none could be
     */
    public static int statusBarLightMode(Activity activity, int type) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get 0 and the
        // caller can tell nothing was applied.
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Echoes whatever type the caller passed; the same platform flag is set for every type.
        return type;
    }

    /** The system status bar height in pixels (0 when unknown). */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks the dimension up by name in the framework package; getIdentifier returns 0 when
        // the name is absent, which leads to a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The app's version name ("" when the app is not set up yet). */
    public static String getVersion() {
        try {
            Context context = AppTools.GetApp();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shows a modal loading dialog; one per hint type ("Load" or "Login"), until
     * {@link #dismissLoading(String)}.
     */
    public static void showLoading(String hintType, Context context) {
        // A dialog needs a live activity window; for a non-activity context or a finishing
        // activity, nothing is shown and nothing is stored.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Closes and forgets any dialog already held under this key, so a second call does not
        // leave an unreachable dialog on screen.
        dismissLoading(hintType);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(HINT_LOGIN.equals(hintType)
                ? R.string.xbkcommon_logging_in : R.string.xbkcommon_loading));
        // With both set to false, neither the back key nor an outside tap can close the dialog;
        // only dismissLoading closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Only the map access is locked; creating and showing the dialog happen outside the lock
        // and must run on the main thread.
        synchronized (sLoadings) {
            sLoadings.put(hintType, dialog);
        }
    }

    /**
     * Removes the key first and then dismisses outside the lock; an unknown key or a dialog that
     * has already closed leads to no action.
     */
    public static void dismissLoading(String hintType) {
        ProgressDialog dialog;
        synchronized (sLoadings) {
            dialog = sLoadings.remove(hintType);
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // its window is already gone
            }
        }
    }
}
