/*
 * Six kinds of video change, from START_NEW_VIDEO through REMOVE_VIDEO, carrying no data.
 */
package com.youdao.xbklive.data

enum class VideoUpdateType() {
    START_NEW_VIDEO,
    CHANGE_VIDEO_STATUS,
    CHANGE_VOLUME,
    CORRECT_PROGRESS,
    RECOVER_VIDEO,
    REMOVE_VIDEO
}
