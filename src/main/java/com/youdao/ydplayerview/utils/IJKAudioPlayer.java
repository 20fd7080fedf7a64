/*
 * Wraps one AndroidMediaPlayer for one audio URL at a time. setAudioUrl replaces any earlier
 * player and prepares the new one asynchronously. Until the prepared callback sets the prepared
 * flag, start, seek and the progress getters do nothing or return 0. The chosen speed is kept in a
 * field so that every start applies it again. quit releases the player, and later calls are
 * ignored or return 0 until setAudioUrl runs again.
 */
package com.youdao.ydplayerview.utils;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * An audio player over one IMediaPlayer: loads a URL (prepared asynchronously), plays, pauses,
 * seeks and changes speed; times are in milliseconds.
 */
public class IJKAudioPlayer {
    private AndroidMediaPlayer player;
    private boolean prepared;
    private float speed = 1f;

    /** Loads the url; the listeners hear preparation, the end and errors. */
    public void setAudioUrl(String url, final IMediaPlayer.OnPreparedListener preparedListener,
            IMediaPlayer.OnCompletionListener completionListener, IMediaPlayer.OnErrorListener errorListener) {
        // The old player is released before it is replaced, so it cannot keep playing or go on
        // firing callbacks.
        if (player != null) {
            player.release();
        }
        // The flag is reset before the new prepare, so start and seek calls made while the file
        // loads are ignored.
        prepared = false;
        player = new AndroidMediaPlayer();
        // The caller's listener is wrapped so the flag is already true when it runs, which lets it
        // call start from onPrepared.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync goes to the same error listener as
            // playback errors, with MEDIA_ERROR_UNKNOWN and extra 0; prepared stays false.
            if (errorListener != null) {
                errorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
            // Speed is applied after start: setSpeed(1.5f) while paused, then start, plays at 1.5.
            player.setSpeed(speed);
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(long millis) {
        if (player != null && prepared) {
            player.seekTo(millis);
        }
    }

    /** Kept for later starts; applied at once while playing (a speed change would start a paused player). */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (isPlaying()) {
            player.setSpeed(speed);
        }
    }

    public long getFullProgress() {
        // Both getters return 0 before preparation and after quit, so a progress display reads 0
        // of 0.
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getCurrentProgress() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Releases the player; a later setAudioUrl makes a new one. */
    public void quit() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
