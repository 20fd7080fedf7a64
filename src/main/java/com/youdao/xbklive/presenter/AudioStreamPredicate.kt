/*
 * Filters media streams, passing only those whose stream type is the audio stream type.
 */
package com.youdao.xbklive.presenter

import com.youdao.xbksdk.sdk.media.MediaStream
import com.youdao.xbksdk.sdk.media.MediaStreamType

import io.reactivex.functions.Predicate

object AudioStreamPredicate : Predicate<MediaStream> {

    override fun test(stream: MediaStream): Boolean {
        return stream.streamType == MediaStreamType.AudioStream
    }
}
