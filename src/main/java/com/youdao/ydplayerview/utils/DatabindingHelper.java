/*
 * Static setters that change one field of a view's layout params and apply them again, so a
 * binding layout can switch heights, margins and RelativeLayout rules when orientation changes.
 * Each reads the view's current params, changes one field or rule, and calls setLayoutParams so
 * the view is laid out again. A view whose params are missing or of the wrong kind is left
 * untouched.
 */
package com.youdao.ydplayerview.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** Layout setters the player's data-binding layouts call with values picked by orientation. */
public class DatabindingHelper {
    /**
     * The float is truncated toward zero, so 120.7 becomes a height of 120 pixels; a view with no
     * params yet is left as it is.
     */
    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = (int) height;
            // Passing the same params object back is what asks for a new layout; editing the field
            // alone would not.
            view.setLayoutParams(params);
        }
    }

    /**
     * The margin setters act only when the parent gave MarginLayoutParams, and they truncate the
     * value the same way the height setter does.
     */
    public static void setMarginLeft(View view, float margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.leftMargin = (int) margin;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginRight(View view, float margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.rightMargin = (int) margin;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginBottom(View view, float margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.bottomMargin = (int) margin;
            view.setLayoutParams(params);
        }
    }

    /** Places the view left of the sibling with this id; 0 removes the rule. */
    public static void setLeftOf(View view, int anchorId) {
        // Views whose parent is not a RelativeLayout are skipped, because only RelativeLayout
        // params carry rules.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (anchorId == 0) {
                params.removeRule(RelativeLayout.LEFT_OF);
            } else {
                params.addRule(RelativeLayout.LEFT_OF, anchorId);
            }
            view.setLayoutParams(params);
        }
    }

    /** Aligns the view to its parent's right edge, or stops doing so. */
    public static void setAlienParentRight(View view, boolean alignRight) {
        // The rule is added without an anchor, since it refers to the parent rather than to a
        // sibling.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (alignRight) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Returns null instead of throwing on a failed cast, so the callers only need a null check.
     */
    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) view.getLayoutParams() : null;
    }
}
