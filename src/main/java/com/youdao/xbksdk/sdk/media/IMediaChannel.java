/*
 * Contract for one media channel: join with a MediaSetting and learn the outcome through an
 * Observable, then render video into SurfaceViews, control audio playout per user, and observe
 * audio, video and stream events as RxJava streams.
 */
package com.youdao.xbksdk.sdk.media;

import android.view.SurfaceView;

import io.reactivex.Observable;

/**
 * @description 课程线，和公共线
 */
public interface IMediaChannel {
  /**
   * @param mediaSetting 加入频道使用的配置
   * @return 加入结果
   */
  Observable<Boolean> join(MediaSetting mediaSetting);

  void exit();
  void reConfigVideo(int w, int h);
  void startRender(String streamId, SurfaceView view);

  void stopRender(String userId);
  void startPlayout(String userId);
  void stopPlayout(String userId);

  Observable<AudioStatus> getAudioState(String streamId);
  Observable<AudioVolume> getAudioVolume(String streamId);
  Observable<MediaStream> getMediaStream();
  Observable<MediaStream> getMediaStream(String streamId);
  Observable<MediaStream> getMediaStream(String streamId, MediaStreamType[] streamTypes);
  Observable<VideoStatus> getVideoState(String streamId);
}
