/*
 * Groups the callback interfaces that players and their controls report through: controller
 * visibility, playback and buffering state, preparation, and speed changes. Each event arrives as
 * a separate call.
 */
package com.youdao.ydplayerview.widget;

/** Listeners the players report to. */
public interface PlayerInterface {
    interface OnControllerShowAndHideInterface {
        void onMediaControllerShow();

        void onMediaControllerHide();
    }

    interface onPlayerStateChangeListener {
        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onComplete();

        void onBufferStart();

        void onBufferEnd();
    }

    interface onPrepraredListner {
        void onPrepared();
    }

    interface playControlGroupFunctionListener {
        void onSpeedChanged(float speed);
    }
}
