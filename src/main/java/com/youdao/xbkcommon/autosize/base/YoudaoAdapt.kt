/*
 * Declares what a screen to adapt must report: its long and short edge sizes, orientation and
 * full-screen state, from which the design size is picked.
 */
package com.youdao.xbkcommon.autosize.base

import me.jessyan.autosize.internal.CustomAdapt

interface YoudaoAdapt : CustomAdapt {
    fun getLongEdge(): Float
    fun getShortEdge(): Float
    override fun getSizeInDp(): Float {
        return if (isPortrait()) {
            if (isBaseOnWidth) getShortEdge()
            else getLongEdge()
        } else {
            if (isBaseOnWidth) getLongEdge()
            else getShortEdge()
        }
    }

    fun isFullScreen(): Boolean
    fun isPortrait(): Boolean
}
