/*
 * Keeps the portrait height basis of its parent, but isFullScreen returns true.
 */
package com.youdao.xbkcommon.autosize

/**
 * 包含头部高度的适配 /或者某些需要全屏的页面
 */
interface XbkPortraitHeightFullScreenAdapt : XbkPortraitHeightAdapt {

    override fun isFullScreen(): Boolean {
        return true
    }
}
