/*
 * Debounces clicks per view by keeping the time of the last accepted click in the view's tag under
 * R.id.last_click_time. The first click on a view is always accepted.
 */
package com.youdao.xbkhome.utils;

import android.view.View;

import com.youdao.xbkHome.R;

public class AntiShakeUtils {

    private static final long INTERNAL_TIME = 1000L;

    public static boolean isValidClick(View view) {
        return isValidClick(view, INTERNAL_TIME);
    }

    public static boolean isValidClick(View view, long internalTime) {
        boolean flag = true;

        long currentClickTime = System.currentTimeMillis();
        Object lastTag = view.getTag(R.id.last_click_time);
        if (lastTag == null) {
            view.setTag(R.id.last_click_time, currentClickTime);
            flag = true;
        } else {
            long lastClickTime = (long) lastTag;
            // The window is inclusive and runs from the last accepted click, because a rejected
            // click leaves the stored time alone: after a click accepted at 0 ms, a click at 1000
            // ms is rejected and one at 1001 ms is accepted.
            if (currentClickTime - lastClickTime <= internalTime) {
                flag = false;
            }
        }

        if (flag) {
            view.setTag(R.id.last_click_time, currentClickTime);
        }

        return flag;
    }
}
