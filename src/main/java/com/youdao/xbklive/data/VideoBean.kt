/*
 * Holds an optional action, url, process and volume, plus an update kind that defaults to
 * START_NEW_VIDEO.
 */
package com.youdao.xbklive.data

data class VideoBean(
    var action: Int? = null,
    var url: String? = null,
    var process: Long? = null,
    var volume: Int? = null,
    var updateType : VideoUpdateType = VideoUpdateType.START_NEW_VIDEO
) {
    /**
     * Key strings equal to the names of the four nullable properties; updateType has none.
     */
    companion object {
        const val ACTION = "action"
        const val URL = "url"
        const val PROCESS = "process"
        const val VOLUME = "volume"
    }


}
