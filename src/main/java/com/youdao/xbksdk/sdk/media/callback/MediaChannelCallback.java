/*
 * Adapts the engine's MediaChannelListener callbacks to an IMediaChannelListener held through a
 * weak reference. Each callback checks that the reference and its target still exist, wraps the
 * engine data into an SDK value and forwards it. The value is a stream add or remove, an audio or
 * video event, or an audio level. When the target has been collected the event is dropped. Stream
 * types are passed on as their toString text, and room ids and stream info are not forwarded.
 */
package com.youdao.xbksdk.sdk.media.callback;

import android.util.Log;

import com.youdao.blitz.AudioEvent;
import com.youdao.blitz.MediaChannelListener;
import com.youdao.blitz.StreamType;
import com.youdao.blitz.StringVector;
import com.youdao.blitz.VideoEvent;
import com.youdao.xbksdk.sdk.media.AudioStatus;
import com.youdao.xbksdk.sdk.media.AudioVolume;
import com.youdao.xbksdk.sdk.media.MediaStream;
import com.youdao.xbksdk.sdk.media.MediaStreamAction;
import com.youdao.xbksdk.sdk.media.VideoStatus;

import java.lang.ref.WeakReference;

public class MediaChannelCallback extends MediaChannelListener {
    private static final String TAG = "MediaChannelCallback";
    /**
     * Weak, so this engine listener does not keep the listener object reachable.
     */
    private WeakReference<IMediaChannelListener> listener;

    public MediaChannelCallback(WeakReference<IMediaChannelListener> wr) {
        this.listener = wr;
    }

    @Override
    public void OnStreamAdd(String userKey, StreamType type, int roomID, StringVector info) {
        if (listener != null && listener.get() != null)
            listener.get().OnMediaStreamChanged(new MediaStream(userKey, type.toString(), MediaStreamAction.Add));
    }

    @Override
    public void OnStreamRemove(String userKey, StreamType type, int roomID) {
        Log.i(TAG, "OnStreamRemove user: " + userKey + ", type: " + type);
        if (listener != null && listener.get() != null)
            listener.get().OnMediaStreamChanged(new MediaStream(userKey, type.toString(), MediaStreamAction.Del));
    }

    @Override
    public void OnAudioEvent(String userKey, AudioEvent event) {
        Log.i(TAG, "OnAudioEvent user: " + userKey + ", type: " + event);
        if (listener != null && listener.get() != null) listener.get().OnAudioStatusChanged(new AudioStatus(userKey, event));
    }

    @Override
    public void OnVideoEvent(String userKey, VideoEvent event) {
        Log.i(TAG, "OnVideoEvent user: " + userKey + "type: " + event);
        if (listener != null && listener.get() != null) listener.get().OnVideoStatusChanged(new VideoStatus(userKey, event));
    }

    @Override
    public void OnAudioLevelChanged(String user, int level) {
        if (listener != null && listener.get() != null) {
            listener.get().OnAudioVolumeChanged(new AudioVolume(user, level));
        }
    }

}
