/*
 * Pairs a user id with the audio state parsed from an event's toString; status is null when
 * unmatched.
 */
package com.youdao.xbksdk.sdk.media;

import com.youdao.blitz.AudioEvent;

/**
 *    desc   : 音频状态
 */
public class AudioStatus {
  private String userId;
  private AudioState status;

  public AudioStatus(String userId, AudioEvent audioEvent) {
    this.userId = userId;
    this.status = AudioState.getByValue(audioEvent.toString());
  }
}
