/*
 * Pairs a user id with the video state parsed from an event's toString, or null when unmatched.
 */
package com.youdao.xbksdk.sdk.media;

import com.youdao.blitz.VideoEvent;

/**
 *    desc   : 视频状态
 */
public class VideoStatus {
  public String userId;
  public VideoState status;

  public VideoStatus(String userId, VideoEvent videoEvent) {
    this.userId = userId;
    this.status = VideoState.getByValue(videoEvent.toString());
  }
}
