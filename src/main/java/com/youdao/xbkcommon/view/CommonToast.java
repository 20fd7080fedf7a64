/*
 * Shows one custom-layout toast at a time. Each call cancels the previous toast and its pending
 * dismiss task, inflates the toast layout with the message, and shows it near the bottom of the
 * screen. It then schedules the shared runnable on the main handler to cancel the toast after 3000
 * ms. The static toast field is shared between the show method and that runnable.
 */
package com.youdao.xbkcommon.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.youdao.xbkcommon.R;
import com.youdao.xbkcommon.handler.HandlerWrap;

/**
 * <Function>公共toast
 */
public class CommonToast {
    public static final int TOAST_DEFAULT_SHOW_TIME = 3000;// 默认3秒
    private static Toast toast = null;
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }

        }
    };


    public static void showToastNoRepeat(Context context, String errorMsg) {
        showToastNoRepeat(context, errorMsg, true);
    }

    public static void showToastNoRepeat(Context context, String errorMsg,
                                         boolean showShort) {
        // Drops the old dismiss timer first, so a timer left over from an earlier call cannot
        // cancel this new toast early.
        HandlerWrap.main().getHandler().removeCallbacks(runnable);
        if (toast != null) {
            toast.cancel();
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.common_toast_layout, null);
        TextView toastText = (TextView) layout.findViewById(R.id.toast_common_text);
        toastText.setText(errorMsg);
        // 创建Toast
        toast = new Toast(context);
        // Pins the toast to the bottom edge with a vertical offset of 100 pixels and no horizontal
        // offset.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        int length = showShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        toast.setDuration(length);
        toast.setView(layout);
        // The toast is shown with its system duration, and the runnable queued next cancels it
        // after 3000 ms, whichever comes first.
        toast.show();
        // 延迟移除
        HandlerWrap.main().delayRun(runnable, TOAST_DEFAULT_SHOW_TIME);
    }
}
