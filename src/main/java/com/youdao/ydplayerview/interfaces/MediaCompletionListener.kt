/*
 * Marks the shared IJKSimpleAudioPlayer singleton as completed whenever an Android MediaPlayer
 * finishes playback.
 */
package com.youdao.ydplayerview.interfaces

import android.media.MediaPlayer
import com.youdao.ydplayerview.utils.IJKSimpleAudioPlayer

class MediaCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        // The mp argument is ignored, so every player using this listener sets the same singleton
        // flag.
        IJKSimpleAudioPlayer.getInstance().setPlayerCompleted(true)
    }
}
