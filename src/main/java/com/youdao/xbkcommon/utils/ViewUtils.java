/*
 * Sets a view's size, margins, padding, text size and layout rules, scaling each value from a
 * 375×667 design to the current screen width and height. inst binds the target view into one
 * shared static instance. The view is either found by id under a View, Activity, Fragment or
 * ViewHolder, or passed in directly. Every setter works on that view and returns the same instance
 * for chaining. Each inst call replaces the bound view, so a chain acts only on the most recently
 * bound view. Because the view is held weakly, a collected view makes later setters throw
 * NullPointerException.
 */
package com.youdao.xbkcommon.utils;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.youdao.commoninfo.Env;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * @Description: 通过View对象 对view进行 统计或其它处理的 工具类
 *
 * set  属性一次可只调用一个
 */
public class ViewUtils {
    private String TAG = "ViewUtils";
    private static final ViewUtils INSTANCE = new ViewUtils();
    /**
     * Held weakly so the helper does not keep a view alive; get() returns null once the view is
     * collected, or when findViewById found nothing.
     */
    private WeakReference<View> mView;

    private ViewUtils() {
    }

    public static ViewUtils inst(Object view, int id) {
        View decorView = null;
        Objects.requireNonNull(view, "root is null");
        // A Fragment whose view is not yet created, or any unsupported root type, leaves decorView
        // null, and the next check throws NullPointerException.
        if (view instanceof View) {
            decorView = ((View) view);
        } else if (view instanceof Activity) {
            Activity activity = (Activity) view;
            decorView = activity.getWindow().getDecorView();
        } else if (view instanceof Fragment) {
            Fragment fragment = (Fragment) view;
            decorView = fragment.getView();
        } else if (view instanceof RecyclerView.ViewHolder) {
            decorView = ((RecyclerView.ViewHolder) view).itemView;
        }

        Objects.requireNonNull(decorView, "root cannot be instanceof");
        // findViewById may return null, which is stored as is; the failure only shows when a
        // setter uses the view.
        INSTANCE.mView = new WeakReference<>(decorView.findViewById(id));
        Objects.requireNonNull(INSTANCE.mView, "view cannot be found");
        return ViewUtils.INSTANCE;
    }

    /**
     * Utils 在构造方法中使用，提前View对象，用此方式
     *
     * @param view
     */
    public static ViewUtils inst(View view) {
        Objects.requireNonNull(view, "view is null");
        INSTANCE.mView = new WeakReference<>(view);
        return ViewUtils.INSTANCE;
    }


    public <T extends View> T getView(Class<T> cls) {
        // Unchecked cast, so a wrong class fails with ClassCastException at the caller's
        // assignment.
        return (T) mView.get();
    }

    public View getView() {
        return mView.get();
    }


    /**
     * 获取适配后的像素值
     *
     * @param px
     */
    public static float getAdapPx(float px) {
        // Float scaling by screen width: on a 1080-wide screen, 10 × 1080 / 375 = 28.8.
        return (px * Env.agent().screenWidth() / 375f);
    }

    /**
     * 获取适配后的宽度
     */
    public static int getCorrectWidth(int value) {
        // Integer math truncates: on a 1080-wide screen, 10 × 1080 / 375 = 10800 / 375 = 28.
        return value * Env.agent().screenWidth() / 375;
    }

    /**
     * 获取适配后的高度
     *
     * @param value
     */
    public static int getCorrectHeight(int value) {
        // Scales against the 667 design height: on a 1920-high screen, 100 × 1920 / 667 = 287.
        return value * Env.agent().screenHeight() / 667;
    }

    public ViewUtils setWidth(int width) {
        return setWidthHeight(true, width, false, 0, false);
    }

    public ViewUtils setHeight(int height) {
        return setWidthHeight(false, 0, true, height, false);
    }

    public ViewUtils setWidthHeight(int width, int height) {

        return setWidthHeight(true, width, true, height, false);
    }

    public ViewUtils setSquareLength(int lengthWidthHeight) {

        // The height of 0 is a placeholder; isLessHeight then copies the scaled width into the
        // height, which makes a square.
        return setWidthHeight(true, lengthWidthHeight, true, 0, true);
    }

    /**
     * setWidthHeight(true, length, true, 0, true);
     *
     * @param isWidth
     * @param width
     * @param height
     */
    private ViewUtils setWidthHeight(boolean isWidth, int width, boolean isHeight, int height, boolean isLessHeight) {
        ViewGroup.LayoutParams lp = getView().getLayoutParams();
        if (isWidth) {
            // Only positive values are scaled. Zero and negative values such as MATCH_PARENT (-1)
            // and WRAP_CONTENT (-2) pass through unchanged.
            lp.width = width > 0 ? getCorrectWidth(width) : width;
        }
        if (isHeight) {
            lp.height = height > 0 ? getCorrectHeight(height) : height;
            if (isLessHeight) {
                // Runs after the height was set, so the square case overwrites it with the width
                // already in lp.
                lp.height = lp.width;
            }
        }
        Log.d(TAG, "setWidthHeight() called with: layoutParams.height = [" + lp.height + "], layoutParams.width " +
                " = [" + lp.width + "]");
        getView().setLayoutParams(lp);
        return ViewUtils.INSTANCE;
    }

    /**
     * 设置外边距
     *
     * @param leftPx
     * @param topPx
     * @param rightPx
     */
    public ViewUtils setMargins(int leftPx, int topPx, int rightPx, int bottomPx) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();

        // Integer.MIN_VALUE means leave that side unchanged; any other value, including 0, is
        // scaled and set. The cast above throws ClassCastException if the params do not support
        // margins.
        if (Integer.MIN_VALUE != leftPx) {
            layoutParams.leftMargin = getCorrectWidth(leftPx);
        }

        if (Integer.MIN_VALUE != topPx) {
            layoutParams.topMargin = getCorrectHeight(topPx);
        }

        if (Integer.MIN_VALUE != rightPx) {
            layoutParams.rightMargin = getCorrectWidth(rightPx);
        }

        if (Integer.MIN_VALUE != bottomPx) {
            layoutParams.bottomMargin = getCorrectHeight(bottomPx);
        }
        getView().setLayoutParams(layoutParams);
        return ViewUtils.INSTANCE;
    }

    /**
     * 设置ConstraintLayout   gone view 属性
     *
     * @param leftPx
     * @param topPx
     * @param rightPx
     * @param bottomPx
     */
    public ViewUtils setGoneMargins(int leftPx, int topPx, int rightPx, int bottomPx) {
        // Works only under a ConstraintLayout parent; any other params make the cast throw
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getView()
                .getLayoutParams();
        // Here 0 means leave that side unchanged, unlike in setMargins, so a gone margin cannot be
        // set to 0 with this method.
        if (leftPx != 0) {
            layoutParams.goneLeftMargin = getCorrectWidth(leftPx);
        }

        if (topPx != 0) {
            layoutParams.goneTopMargin = getCorrectHeight(topPx);
        }

        if (rightPx != 0) {
            layoutParams.goneRightMargin = getCorrectWidth(rightPx);
        }

        if (bottomPx != 0) {
            layoutParams.goneBottomMargin = getCorrectHeight(bottomPx);
        }
        getView().setLayoutParams(layoutParams);
        return ViewUtils.INSTANCE;
    }

    public ViewUtils setPaddings(int pLeftPx, int pTopPx, int pRightPx, int pBottomPx) {
        // All four sides are always set: 0 stays 0 and other values are scaled, so there is no
        // keep-current value.
        int left = pLeftPx != 0 ? getCorrectWidth(pLeftPx) : pLeftPx;
        int top = pTopPx != 0 ? getCorrectHeight(pTopPx) : pTopPx;
        int right = pRightPx != 0 ? getCorrectWidth(pRightPx) : pRightPx;
        int bottom = pBottomPx != 0 ? getCorrectHeight(pBottomPx) : pBottomPx;
        getView().setPadding(left, top, right, bottom);
        return INSTANCE;
    }

    /**
     * Scales the int by screen width and sets it as raw pixels, not sp. An int argument picks this
     * overload, and a float argument picks the one below.
     */
    public ViewUtils setTextSize(int sp) {
        if (getView() instanceof TextView) {
            ((TextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, getCorrectWidth(sp));
        }
        return INSTANCE;
    }

    /**
     * 根据 375*667 的设计图的 px 值，设置适配后的 textSize
     *
     * @param value
     */
    public ViewUtils setTextSize(float value) {
        if (getView() instanceof TextView) {
            ((TextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, getAdapPx(value));
        }
        return INSTANCE;
    }

    public ViewUtils setLayoutGravity(int gravity) {
        ViewParent parent = getView().getParent();
        // For LinearLayout and RelativeLayout this sets the parent's gravity, which moves all its
        // children. For FrameLayout only this view's layout gravity changes. Any other parent gets
        // just the requestLayout below.
        if (parent instanceof LinearLayout) {
            ((LinearLayout) parent).setGravity(gravity);
        } else if (parent instanceof RelativeLayout) {
            ((RelativeLayout) parent).setGravity(gravity);
        } else if (parent instanceof FrameLayout) {
            ((FrameLayout.LayoutParams) getView().getLayoutParams()).gravity = gravity;
        } else if (parent instanceof ConstraintLayout) {
            // ConstraintLayout 暂不处理
        }

        getView().requestLayout();
        return INSTANCE;
    }


    /**
     * 对于 RelativeLayout ,调用此方法，添加规则
     *
     * @param verb
     * @param anchor
     */

    public ViewUtils addRule(int verb, int anchor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getView().getLayoutParams();
        // Changes the existing params object in place; a parent other than RelativeLayout makes
        // the cast throw ClassCastException.
        layoutParams.addRule(verb, anchor);
        return INSTANCE;
    }

    /**
     * 设置drawable padding
     *
     * @param value
     * @param isHeight
     */
    public ViewUtils setDrawablePadding(int value, boolean isHeight) {
        // isHeight chooses height-based or width-based scaling for the gap between the text and
        // its compound drawables.
        if (getView() instanceof TextView) {
            ((TextView) getView()).setCompoundDrawablePadding(isHeight ? getCorrectHeight(value)
                    : getCorrectWidth(value));
        }
        return INSTANCE;
    }


}
