/*
 * Inherits the portrait width basis and overrides only isFullScreen, returning true.
 */
package com.youdao.xbkcommon.autosize

interface XbkPortraitWidthFullScreenAdapt : XbkPortraitWidthAdapt {

    override fun isFullScreen(): Boolean {
        return true
    }
}
