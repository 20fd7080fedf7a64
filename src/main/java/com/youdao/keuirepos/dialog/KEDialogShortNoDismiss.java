/*
 * Variant of the short dialog whose buttons run their callbacks without closing the dialog, so the
 * caller decides when to dismiss it. It declares its own listener fields, which hide the parent's,
 * and attaches them after the parent's initViews has attached the dismissing ones.
 */
package com.youdao.keuirepos.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class KEDialogShortNoDismiss extends KeDialogShort {

    public KEDialogShortNoDismiss(Context context) {
        super(context);
    }

    public KEDialogShortNoDismiss(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected KEDialogShortNoDismiss(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 点击确定的响应事件，不关闭对话框
     */
    protected View.OnClickListener positveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click ends with the callback; with a null callback it does nothing at all.
            if(positiveOnClick != null) {
                positiveOnClick.onClick();
            }
        }
    };



    /**
     * 点击取消的响应事件，不关闭对话框
     */
    protected View.OnClickListener negativeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(negativeOnClick != null) {
                negativeOnClick.onClick();
            }
        }
    };


    @Override
    protected void initViews(View contentView) {
        // super.initViews must run first, because it attaches the parent's dismissing listeners,
        // which the next two calls then replace.
        super.initViews(contentView);
        positiveTv.setOnClickListener(positveListener);
        negativeTv.setOnClickListener(negativeListener);
    }

}
