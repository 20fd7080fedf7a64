/*
 * Both flags return false here, and XbkLandscapeHeightFullAdapt changes only isFullScreen.
 */
package com.youdao.xbkcommon.autosize

/**
 * 横屏按高度适配，非全屏
 */
interface XbkLandscapeHeightAdapt :XbkLandscapeAdapt {

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
