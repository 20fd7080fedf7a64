/*
 * One shared MediaPlayer plays one short sound at a time, and playerCompleted tells callers
 * whether nothing is pending or playing. play releases the earlier player, prepares the new path
 * asynchronously and starts it once it is ready. An error, a failed setup and stop each set the
 * flag back to true.
 */
package com.youdao.ydplayerview.utils;

import android.media.MediaPlayer;

import com.youdao.ydplayerview.interfaces.MediaCompletionListener;

/** One shared player for short sounds: plays a URL or file to its end and remembers that it ended. */
public class IJKSimpleAudioPlayer {
    private static final IJKSimpleAudioPlayer INSTANCE = new IJKSimpleAudioPlayer();
    private MediaPlayer player;
    /**
     * Volatile makes a write from a player callback visible to reads on any thread; it starts true
     * because nothing is playing yet.
     */
    private volatile boolean playerCompleted = true;

    public static IJKSimpleAudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Stops what is playing and plays the path once it is prepared. */
    public void play(String path) {
        stop();
        // The flag is cleared before preparing, so isPlayerCompleted is false while the sound
        // loads as well as while it plays.
        playerCompleted = false;
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaCompletionListener());
        player.setOnPreparedListener(MediaPlayer::start);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            playerCompleted = true;
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            playerCompleted = true;
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playerCompleted = true;
    }

    public boolean isPlayerCompleted() {
        return playerCompleted;
    }

    public void setPlayerCompleted(boolean completed) {
        playerCompleted = completed;
    }
}
