/*
 * Sets an activity's status bar color. The window must draw system bar backgrounds for
 * statusBarColor to apply, so that flag is added first.
 */
package com.youdao.uclass.common.util.system

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusbarUtils {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
