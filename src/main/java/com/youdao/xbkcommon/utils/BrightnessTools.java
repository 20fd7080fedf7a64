/*
 * Reads the system brightness setting and overrides the brightness of a single activity's window,
 * both on the 0..255 scale of the system setting. The window stores its value as a 0..1 fraction,
 * so a level read with getScreenBrightness can be passed straight to setBrightness.
 */
package com.youdao.xbkcommon.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The system screen brightness, and the brightness of one activity's window.
 */
public class BrightnessTools {
    static final int MAX_BRIGHTNESS = 255;
    private static final int DEFAULT_BRIGHTNESS = 125;

    /** The system brightness, 0..255 (a middle value when it cannot be read). */
    public static int getScreenBrightness(Activity activity) {
        if (activity == null) {
            return DEFAULT_BRIGHTNESS;
        }
        try {
            // getInt throws when the setting is absent; that case falls back to 125, like a null
            // activity does.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return DEFAULT_BRIGHTNESS;
        }
    }

    /** Sets the window's brightness, 0..255 (values outside are clamped). */
    public static void setBrightness(Activity activity, int brightness) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        int value = Math.max(0, Math.min(MAX_BRIGHTNESS, brightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..255 to the 0..1 fraction the window attribute expects: 255 gives 1.0, 125 gives
        // about 0.49, 0 gives 0.0.
        lp.screenBrightness = value / (float) MAX_BRIGHTNESS;
        // Changing the attributes object alone does nothing; setAttributes is what applies the
        // change to the window.
        activity.getWindow().setAttributes(lp);
    }
}
