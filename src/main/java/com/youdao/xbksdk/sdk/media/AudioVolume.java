/*
 * Plain holder of a user and their audio level, with public mutable fields.
 */
package com.youdao.xbksdk.sdk.media;

/**
 *    desc   : 音频音量
 */
public class AudioVolume {
  public String user;
  public int level;

  public AudioVolume(String user, int level) {
    this.user = user;
    this.level = level;
  }
}
