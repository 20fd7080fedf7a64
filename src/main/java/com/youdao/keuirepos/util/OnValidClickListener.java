/*
 * Debounces clicks by time. onClick keeps the time of the last accepted click and calls
 * onValidClick only when at least MIN_CLICK_INTERVAL ms have passed since then.
 */
package com.youdao.keuirepos.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within {@link #MIN_CLICK_INTERVAL} ms of the last
 * accepted one, so a double tap does not run the action twice.
 */
public abstract class OnValidClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Starting one interval back lets the first click through even when elapsedRealtime is still
     * small.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime keeps counting in deep sleep and does not change when the wall clock is
        // set.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onValidClick(v);
    }

    public abstract void onValidClick(View v);
}
