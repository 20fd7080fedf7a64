/*
 * A process-wide singleton that remembers the last audio player made current. It holds that view
 * only weakly, so a discarded view can be collected, and getCurrentAudioPlayer then returns null.
 */
package com.youdao.ydplayerview.widget;

import java.lang.ref.WeakReference;

/** Keeps one audio player playing at a time: a player becoming current pauses the previous one. */
public class YDAudioPlayerManager {
    private static final YDAudioPlayerManager INSTANCE = new YDAudioPlayerManager();
    private WeakReference<YDAudioPlayerView> current = new WeakReference<>(null);

    public static YDAudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentAudioPlayer(YDAudioPlayerView player) {
        YDAudioPlayerView previous = current.get();
        // Registering the same player again does not pause it, and a previous player that was
        // already collected is skipped.
        if (previous != null && previous != player) {
            previous.pauseAudio();
        }
        current = new WeakReference<>(player);
    }

    public YDAudioPlayerView getCurrentAudioPlayer() {
        return current.get();
    }
}
