/*
 * Builds the player screen from the view_ydplayer binding, joining an IjkVideoView's callbacks to
 * the controls and to one state listener. Every play and pause goes through resume or
 * pausePlayback. resume starts the video, swaps the button icon and starts progressTick, which
 * moves the seek bar and notifies time listeners; pausePlayback undoes these steps. The started
 * flag decides whether the listener hears onStart or onResume. pause() and
 * onWindowVisibilityChanged together let playback stopped by the host come back on its own.
 * Orientation flags go to both bindings and, unless the size is fixed, change this view's height.
 */
package com.youdao.ydplayerview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.youdao.ydplayerview.databinding.MediacontrollerBinding;
import com.youdao.ydplayerview.databinding.ViewYdplayerBinding;
import com.youdao.ydplayerview.utils.StringUtils;
import com.youdao.ydplayerview.widget.PlayerInterface;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video player: an IjkVideoView under the view_ydplayer layout, whose controls (play/pause,
 * seek bar, times, full-screen button) show on a tap and hide after a few seconds. Reports its
 * state and, every half second while playing, its position.
 */
public class YDPlayerView extends FrameLayout {
    /** The seek bar's range (android:max in mediacontroller.xml). */
    private static final int SEEK_MAX = 1000;
    /**
     * Delay in milliseconds between progressTick runs.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final ViewYdplayerBinding binding;
    private final MediacontrollerBinding controls;
    /**
     * Each tick gives every listener the position in milliseconds; a listener added twice is
     * called twice.
     */
    private final List<OnTimeChangedListener> timeChangedListeners = new ArrayList<>();
    private PlayerInterface.onPlayerStateChangeListener stateListener;
    private PlayerInterface.OnControllerShowAndHideInterface controllerListener;
    private Activity activity;
    private boolean fixedSize;
    private boolean buffering;
    /**
     * True once onStart has been reported for the current address.
     */
    private boolean started;
    /**
     * Set by setInterupttedAsPauseState; the next pause() consumes it.
     */
    private boolean interruptedAsPause;
    /**
     * Set by pause() when it stopped a playing video; the next visible window consumes it.
     */
    private boolean resumeWhenVisible;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself until removed; every path that stops playback removes it, and resume
            // removes it before posting, so only one chain ever runs.
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public interface OnTimeChangedListener {
        void onTimeChanged(long time);
    }

    public YDPlayerView(Context context) {
        this(context, null);
    }

    public YDPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewYdplayerBinding.inflate(LayoutInflater.from(context), this, true);
        // Nested binding of the controller layout, reached through the parent binding.
        controls = binding.innerMc;
        initPlayer();
        initControls();
    }

    private void initPlayer() {
        IjkVideoView video = binding.viewLivePlayer;
        video.setOnPreparedListener(mp -> {
            showLoading(false);
            long duration = video.getDuration();
            // Totals are filled in once, here, because the duration is 0 before preparation.
            controls.mediacontrollerSeekbar.setVideoDuration(duration);
            controls.mediacontrollerTimeTotal.setText(StringUtils.generateTime(duration));
            controls.mediacontrollerTimeTotalCopy.setText(StringUtils.generateTime(duration));
        });
        video.setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                buffering = true;
                showLoading(true);
                if (stateListener != null) {
                    stateListener.onBufferStart();
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                buffering = false;
                showLoading(false);
                if (stateListener != null) {
                    stateListener.onBufferEnd();
                }
            }
            // Every info event is reported as handled, though only buffering start and end change
            // anything.
            return true;
        });
        video.setOnCompletionListener(mp -> {
            removeCallbacks(progressTick);
            // One last update so the bar and time labels show the final position.
            updateProgress();
            showPlayButton(true);
            if (stateListener != null) {
                stateListener.onComplete();
            }
        });
        video.setOnErrorListener((mp, what, extra) -> {
            removeCallbacks(progressTick);
            showLoading(false);
            showPlayButton(true);
            if (stateListener != null) {
                // A playback error reaches the state listener as onStop.
                stateListener.onStop();
            }
            return true;
        });
    }

    private void initControls() {
        View.OnClickListener playPause = v -> {
            if (isPlaying()) {
                pausePlayback();
            } else {
                resume();
            }
            // Each tap on play or pause also shows the controller.
            binding.mediaController.show();
        };
        controls.mediacontrollerPlayPause.setOnClickListener(playPause);
        binding.ibPlayPause.setOnClickListener(playPause);
        View.OnClickListener fullScreen = v -> {
            if (activity != null) {
                // Only an exact LANDSCAPE request counts as landscape, so any other request,
                // including unspecified, switches to landscape; before setActivity these buttons
                // do nothing.
                boolean land = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        };
        controls.mediacontrollerFullscreen.setOnClickListener(fullScreen);
        binding.ibFullscreen.setOnClickListener(fullScreen);
        controls.mediacontrollerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps the bar onto time: progress 250 of 1000 on a 120000 ms video seeks to
                    // 30000 ms. Changes made by updateProgress arrive with fromUser false and are
                    // ignored.
                    long position = getVideoDuration() * progress / SEEK_MAX;
                    binding.viewLivePlayer.seekTo(position);
                    controls.mediacontrollerTimeCurrent.setText(StringUtils.generateTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                binding.mediaController.show(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.mediaController.show();
            }
        });
        binding.mediaController.setOnShowChangedListener(showing -> {
            // Keeps the layout's controllerVisible variable in step with the controller.
            binding.setControllerVisible(showing);
            if (controllerListener != null) {
                if (showing) {
                    controllerListener.onMediaControllerShow();
                } else {
                    controllerListener.onMediaControllerHide();
                }
            }
        });
        // A tap on the video area toggles the controller.
        binding.playerContainer.setOnClickListener(v -> {
            if (binding.mediaController.isShowing()) {
                binding.mediaController.hide();
            } else {
                binding.mediaController.show();
            }
        });
        binding.setControllerVisible(true);
        binding.mediaController.show();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Plays the address from its start; isLive hides seeking and times. */
    public void setVideoAddress(String url, boolean isLive) {
        // Both bindings get the flag, since the player layout and the controller each declare
        // their own.
        binding.setIsLive(isLive);
        controls.setIsLive(isLive);
        controls.mediacontrollerSeekbar.setProgress(0);
        controls.mediacontrollerTimeCurrent.setText(StringUtils.generateTime(0));
        buffering = false;
        // Cleared so the resume below reports onStart, not onResume.
        started = false;
        showLoading(true);
        // setVideoPath returns before the video is prepared; resume then only records the start,
        // and playback begins in the prepared callback.
        binding.viewLivePlayer.setVideoPath(url);
        resume();
    }

    public void resume() {
        binding.viewLivePlayer.start();
        showPlayButton(false);
        removeCallbacks(progressTick);
        // Removing first keeps repeated resume calls from doubling the tick rate.
        post(progressTick);
        if (stateListener != null) {
            if (started) {
                stateListener.onResume();
            } else {
                stateListener.onStart();
            }
        }
        started = true;
    }

    /** Pauses for the host going away: playback resumes when the player is shown again, unless
     * setInterupttedAsPauseState(true) said the user had paused it. */
    public void pause() {
        // Auto-resume only when the video was playing and the caller didn't mark this pause as the
        // user's: playing with the flag false resumes on return, while the flag true stays paused.
        resumeWhenVisible = !interruptedAsPause && isPlaying();
        // The flag applies to one pause only.
        interruptedAsPause = false;
        pausePlayback();
    }

    private void pausePlayback() {
        binding.viewLivePlayer.pause();
        removeCallbacks(progressTick);
        showPlayButton(true);
        if (stateListener != null) {
            stateListener.onPause();
        }
    }

    public void stop() {
        // stopPlayback releases the player, so playing again needs setVideoAddress.
        binding.viewLivePlayer.stopPlayback();
        removeCallbacks(progressTick);
        // Cancels any pending auto-resume so a stopped player doesn't restart when the window
        // shows again.
        resumeWhenVisible = false;
        buffering = false;
        started = false;
        showPlayButton(true);
        if (stateListener != null) {
            stateListener.onStop();
        }
    }

    public boolean isPlaying() {
        return binding.viewLivePlayer.isPlaying();
    }

    public boolean isBuffering() {
        // Reflects the last buffering info event; setVideoAddress and stop reset it.
        return buffering;
    }

    /** Marks the coming pause as the user's own, so the player stays paused when shown again. */
    public void setInterupttedAsPauseState(boolean interrupted) {
        interruptedAsPause = interrupted;
    }

    public long getVideoDuration() {
        return binding.viewLivePlayer.getDuration();
    }

    /** A fixed-size player keeps its layout size when the orientation changes. */
    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void setAspectRatio(int aspectRatio) {
        binding.viewLivePlayer.setAspectRatio(aspectRatio);
    }

    public void setFullScreenBtnShow(boolean show) {
        binding.setIsFullScreenShow(show);
        controls.setIsFullScreenShow(show);
    }

    public void setMicTvShow(boolean show) {
        binding.layoutMicText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCloseWaterMark(boolean close) {
        int visibility = close ? View.GONE : View.VISIBLE;
        binding.userWaterMark.setVisibility(visibility);
        binding.userWaterMarkVertical.setVisibility(visibility);
    }

    public void setHideLogo(boolean hide) {
        binding.ivKeLogo.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setOnPlayerStateChangeListener(PlayerInterface.onPlayerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setOnControllerShowAndHideInterface(PlayerInterface.OnControllerShowAndHideInterface listener) {
        controllerListener = listener;
    }

    public void addOnTimeChangedListener(OnTimeChangedListener listener) {
        timeChangedListeners.add(listener);
    }

    public void setPortrait() {
        setLand(false);
    }

    public void setLandscape() {
        setLand(true);
    }

    public void hideController() {
        binding.mediaController.hide();
    }

    private void setLand(boolean land) {
        binding.setLand(land);
        controls.setLand(land);
        ViewGroup.LayoutParams params = getLayoutParams();
        // getLayoutParams is null until this view has a parent, so nothing is resized before then
        // or when the size is fixed.
        if (!fixedSize && params != null) {
            params.height = land ? ViewGroup.LayoutParams.MATCH_PARENT
                    : getResources().getDisplayMetrics().widthPixels * 9 / 16;
            setLayoutParams(params);
        }
    }

    private void updateProgress() {
        IjkVideoView video = binding.viewLivePlayer;
        long position = video.getCurrentPosition();
        long duration = video.getDuration();
        // A duration of 0, before preparation or without a known length, leaves the bar where it
        // was and avoids dividing by zero; the time label and listeners still get the position.
        if (duration > 0) {
            controls.mediacontrollerSeekbar.setProgress((int) (position * SEEK_MAX / duration));
        }
        controls.mediacontrollerSeekbar.onTimeChanged(position);
        controls.mediacontrollerTimeCurrent.setText(StringUtils.generateTime(position));
        // Iterating a copy lets a listener add another listener during the callback without a
        // ConcurrentModificationException.
        for (OnTimeChangedListener listener : new ArrayList<>(timeChangedListeners)) {
            listener.onTimeChanged(position);
        }
    }

    private void showLoading(boolean show) {
        binding.loadingGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showPlayButton(boolean paused) {
        int icon = paused ? R.drawable.btn_audio_play : R.drawable.btn_audio_pause;
        controls.mediacontrollerPlayPause.setImageResource(icon);
        binding.ibPlayPause.setImageResource(icon);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Resumes once, on the first visible window after pause() stopped a playing video.
        if (visibility == View.VISIBLE && resumeWhenVisible) {
            resumeWhenVisible = false;
            resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progressTick);
        // The player is released here, so a view attached again needs setVideoAddress before it
        // can play.
        binding.viewLivePlayer.release();
    }
}
