/*
 * Plays one video address through an AndroidMediaPlayer drawn on a child SurfaceView. Two fields
 * drive it: currentState follows what the player has actually reached, while targetState records
 * what callers last asked for. A start, pause or seek asked for before preparation is therefore
 * remembered and applied in the prepared callback. The surface callback and setVideoPath both
 * attach the display, so the player and the surface may come into being in either order. Video
 * size reports trigger a new layout, and onMeasure shapes the surface to the chosen aspect mode.
 */
package com.youdao.ydplayerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays one video address into a SurfaceView kept at the video's aspect ratio (fit inside, or
 * filling the view). A start asked for before preparation runs once prepared.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * Modes for setAspectRatio; any value other than AR_ASPECT_FIT_PARENT leaves the surface at
     * the full size of this view.
     */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_MATCH_PARENT = 1;

    /**
     * Playable states are PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, as isInPlaybackState
     * defines by excluding the rest.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private final SurfaceView surfaceView;
    /**
     * Null while no surface exists; the surface callback sets and clears it.
     */
    private SurfaceHolder surfaceHolder;
    private AndroidMediaPlayer player;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Seek position in milliseconds asked for before preparation; the prepared callback applies it
     * once, and 0 means none is pending.
     */
    private long seekWhenPrepared;
    /**
     * Video size in pixels as last reported by the player; it stays 0 until the first report,
     * which makes onMeasure skip fitting.
     */
    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A player made before the surface existed gets its display here.
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    // The player is detached from the surface being destroyed but keeps its state,
                    // and surfaceCreated attaches it again.
                    player.setDisplay(null);
                }
            }
        });
    }

    /** Starts loading the address; playback begins on start(). */
    public void setVideoPath(String path) {
        // Any earlier player is released and currentState returns to IDLE; targetState is kept, so
        // a start asked for earlier still applies once the new address is prepared.
        release();
        seekWhenPrepared = 0;
        player = new AndroidMediaPlayer();
        player.setOnPreparedListener(mp -> {
            // Order inside the callback: state, listener, pending seek, then the pending start.
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // Zero means nothing is pending, so a seek to position 0 asked for before preparation
            // is not replayed.
            if (seekWhenPrepared > 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        });
        // The sample aspect ratio is not used; only the pixel size feeds onMeasure.
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        player.setOnCompletionListener(mp -> {
            // Completed still counts as playable, so a later start() calls player.start again.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // The player takes true as handled; without a listener this is false.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        // If the surface already exists the display is attached now; otherwise surfaceCreated does
        // it.
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        player.setScreenOnWhilePlaying(true);
        try {
            player.setDataSource(path);
            // prepareAsync returns at once; the prepared callback later moves currentState to
            // PREPARED.
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        // Before preparation only the request is recorded, and the prepared callback calls start
        // again.
        if (isInPlaybackState()) {
            player.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // targetState is set even before preparation, so a pause here stops the prepared callback
        // from starting playback.
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /** Stops and lets the player go; a new address is needed to play again. */
    public void stopPlayback() {
        release();
        // Unlike release, this also clears the request, so no earlier start carries over to a
        // later setVideoPath.
        targetState = STATE_IDLE;
    }

    public void seekTo(long millis) {
        if (isInPlaybackState()) {
            player.seekTo(millis);
        } else {
            // Held until preparation; the latest call wins.
            seekWhenPrepared = millis;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    public boolean isPrepared() {
        return isInPlaybackState();
    }

    public long getDuration() {
        // 0 until prepared; the same holds for getCurrentPosition.
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Leaves targetState untouched; setVideoPath relies on this to carry a pending start.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentState = STATE_IDLE;
    }

    private boolean isInPlaybackState() {
        // No player, IDLE, PREPARING and ERROR all count as not playable.
        return player != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /** Sizes the surface to the video: fitted inside this view, or filling it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure runs first; afterwards the surface child is measured again with
        // exact sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (aspectRatio == AR_ASPECT_FIT_PARENT && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Compares aspect ratios by cross-multiplying in long so large sizes can't overflow
            // int: a 1080×1920 view and a 1920×1080 video give 1920·1920 > 1080·1080, so height
            // becomes 1080·1080/1920 = 607 and width stays 1080.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                // Otherwise the video is relatively taller, so the width is scaled from the full
                // height.
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        // The Gravity.CENTER params from the constructor center a surface that is smaller than
        // this view.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
