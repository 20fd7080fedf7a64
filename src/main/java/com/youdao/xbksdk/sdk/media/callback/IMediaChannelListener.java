/*
 * Receives the media engine's stream, audio, video and volume events after MediaChannelCallback
 * converts them into SDK types; XBKRealtimeChannel implements it to feed its subjects.
 */
package com.youdao.xbksdk.sdk.media.callback;

import com.youdao.xbksdk.sdk.media.AudioStatus;
import com.youdao.xbksdk.sdk.media.AudioVolume;
import com.youdao.xbksdk.sdk.media.MediaStream;
import com.youdao.xbksdk.sdk.media.VideoStatus;

public interface IMediaChannelListener {
    void OnMediaStreamChanged(MediaStream mediaStream);
    void OnAudioStatusChanged(AudioStatus audioStatus);
    void OnVideoStatusChanged(VideoStatus videoStatus);
    void OnAudioVolumeChanged(AudioVolume audioVolume);
}
