/*
 * Callbacks through which the Soda media player reports its live channel's setup, stream changes
 * and loading-view state.
 */
package com.youdao.ydplayerview.soda

import com.youdao.blitz.StringVector

/** What SodaMediaPlayer reports about its live channel. */
interface SodaListener {
    fun onMediaChannelInitComplete()

    fun onStreamAdd(subStreams: StringVector)

    fun onStreamRemove()

    fun showLoadingView(showLoading: Boolean, showBackground: Boolean)
}
