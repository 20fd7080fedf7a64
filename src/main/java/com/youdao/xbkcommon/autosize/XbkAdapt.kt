/*
 * Supplies a fixed long edge of 1334 and short edge of 750 to YoudaoAdapt.
 */
package com.youdao.xbkcommon.autosize

import com.youdao.xbkcommon.autosize.base.YoudaoAdapt

interface XbkAdapt :YoudaoAdapt {

    override fun getLongEdge(): Float {
       return 1334F
    }

    override fun getShortEdge(): Float {
        return 750F
    }
}
