/*
 * A FrameLayout whose visibility is driven by show and hide, with a posted Runnable that hides it
 * automatically. The showing flag mirrors the visible state, and the listener hears each real
 * change once. Every show cancels the pending hide and posts a new one, so repeated taps extend
 * the time the controls stay. hide and detaching from the window both cancel the pending hide.
 */
package com.youdao.ydplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the player's controls (the included mediacontroller layout): shows them, and hides them
 * again after a few seconds unless told to stay.
 */
public class MediaController extends FrameLayout {
    public static final long DEFAULT_TIMEOUT = 3000;

    /**
     * It starts true because the view is visible when inflated, so the first hide is reported as a
     * change.
     */
    private boolean showing = true;
    private OnShowChangedListener onShowChangedListener;
    private final Runnable hideRunnable = this::hide;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnShowChangedListener {
        void onShowChanged(boolean showing);
    }

    public void setOnShowChangedListener(OnShowChangedListener listener) {
        onShowChangedListener = listener;
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the controls; a timeout of 0 keeps them until hide(). */
    public void show(long timeout) {
        // For example, show() at 0 ms and again at 2000 ms removes the first hide, so the controls
        // vanish at 5000 ms instead of 3000.
        removeCallbacks(hideRunnable);
        if (!showing) {
            showing = true;
            setVisibility(View.VISIBLE);
            if (onShowChangedListener != null) {
                onShowChangedListener.onShowChanged(true);
            }
        }
        // A timeout of zero or less posts nothing, so the controls stay until hide is called.
        if (timeout > 0) {
            postDelayed(hideRunnable, timeout);
        }
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        if (showing) {
            showing = false;
            setVisibility(View.GONE);
            if (onShowChangedListener != null) {
                onShowChangedListener.onShowChanged(false);
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending hide so it does not run against a view that has left the window.
        removeCallbacks(hideRunnable);
    }
}
