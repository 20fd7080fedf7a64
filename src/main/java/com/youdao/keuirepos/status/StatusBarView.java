/*
 * Sizes a plain View to the device status bar height, using the height reported by StatusbarUtils
 * for a given Activity. The view must already have layout params, as it would after inflation
 * inside a parent, because both methods write into the existing params object.
 */
package com.youdao.keuirepos.status;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.keuirepos.util.StatusbarUtils;

public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips a null or finishing Activity, leaving the view's height untouched.
     */
    public void setStatusBar(Activity mActivity){
        if (mActivity!=null && !mActivity.isFinishing()){
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.height = StatusbarUtils.getStatusBarHeight(mActivity);
            this.setLayoutParams(params);
        }
    }

    /**
     * Only resizes on API 23 (Android M) and later; on older releases the view keeps its inflated
     * height.
     */
    public void setStatusBarByVerM(Activity mActivity){
        if (mActivity!=null && !mActivity.isFinishing()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                ViewGroup.LayoutParams params = this.getLayoutParams();
                params.height = StatusbarUtils.getStatusBarHeight(mActivity);
                this.setLayoutParams(params);
            }

        }
    }
}
