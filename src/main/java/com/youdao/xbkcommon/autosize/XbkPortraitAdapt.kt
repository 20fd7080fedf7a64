/*
 * Reports portrait orientation on top of the 1334 and 750 edges from XbkAdapt.
 */
package com.youdao.xbkcommon.autosize

interface XbkPortraitAdapt : XbkAdapt {

    override fun isPortrait(): Boolean {
        return true
    }
}
