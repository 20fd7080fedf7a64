/*
 * Fixed pixel sizes for laying out the teacher video.
 */
package com.youdao.xbklive.common

class Consts {
    companion object {
        //教师画面基准分辨率
        val LIVIE_TEACHER_WIDTH_BASE = 1920
        val LIVIE_TEACHER_HEIGHT_BASE = 1080

        //ppt页面教师流宽高及位置
        val LIVE_PPT_TEACHER_WIDTH = 1408
        val LIVE_PPT_TEACHER_HEIGHT = 788
        /**
         * The PPT rectangle ends at x 1743 and y 1060, inside the 1920x1080 base.
         */
        val LIVE_PPT_TEACHER_LEFT = 335
        val LIVE_PPT_TEACHER_TOP = 272
    }
}
