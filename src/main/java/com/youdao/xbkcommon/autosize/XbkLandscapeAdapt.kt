/*
 * Inherits the XbkAdapt edges and reports landscape, since isPortrait returns false.
 */
package com.youdao.xbkcommon.autosize

interface XbkLandscapeAdapt :XbkAdapt {

    override fun isPortrait(): Boolean {
        return false
    }
}
