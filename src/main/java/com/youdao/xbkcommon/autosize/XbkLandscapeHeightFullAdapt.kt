/*
 * Keeps the inherited height basis and landscape orientation, switching only isFullScreen to true.
 */
package com.youdao.xbkcommon.autosize

/**
 * 横屏按高度适配，全屏
 */
interface XbkLandscapeHeightFullAdapt :XbkLandscapeHeightAdapt {

    override fun isFullScreen(): Boolean {
        return true
    }
}
