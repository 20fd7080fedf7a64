/*
 * Passes only media streams whose type is the video stream type, for use as an RxJava filter.
 */
package com.youdao.xbklive.presenter

import com.youdao.xbksdk.sdk.media.MediaStream
import com.youdao.xbksdk.sdk.media.MediaStreamType

import io.reactivex.functions.Predicate

object SeatStreamPredicate : Predicate<MediaStream> {

    override fun test(stream: MediaStream): Boolean {
        return stream.streamType == MediaStreamType.VideoStream
    }
}
