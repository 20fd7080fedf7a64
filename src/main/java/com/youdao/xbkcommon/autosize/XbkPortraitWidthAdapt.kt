/*
 * Portrait adaptation that reports width as its basis and does not request full screen.
 */
package com.youdao.xbkcommon.autosize

interface XbkPortraitWidthAdapt : XbkPortraitAdapt {

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
