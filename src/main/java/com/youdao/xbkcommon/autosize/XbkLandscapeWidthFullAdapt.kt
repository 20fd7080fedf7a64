/*
 * Inherits the landscape width basis and overrides only isFullScreen, returning true.
 */
package com.youdao.xbkcommon.autosize

/**
 * 横屏宽度适配 全屏
 */
interface XbkLandscapeWidthFullAdapt :XbkLandscapeWidthAdapt {

    override fun isFullScreen(): Boolean {
        return true
    }
}
