/*
 * Finds the status bar height in pixels for an activity, trying the platform dimension resource
 * first and falling back to the top of the window's visible display frame when that resource is
 * missing or zero.
 */
package com.youdao.keuirepos.util;

import android.app.Activity;
import android.graphics.Rect;

/** Status bar helpers. */
public class StatusbarUtils {
    /**
     * The status bar height in pixels: the system dimen "status_bar_height", else the top of the
     * window's visible frame, else 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            int height = activity.getResources().getDimensionPixelSize(resId);
            if (height > 0) {
                return height;
            }
        }
        if (activity.getWindow() != null) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // Clamped so a negative frame top never becomes a negative height.
            return Math.max(frame.top, 0);
        }
        return 0;
    }
}
