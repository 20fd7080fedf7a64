/*
 * Video event states whose text equals their constant names; getByValue returns null for any other
 * text, including null.
 */
package com.youdao.xbksdk.sdk.media;

/**
 *    desc   : 视频状态
 */
public enum VideoState {
  FirstImage("FirstImage"),
  NoImage("NoImage"),
  RecoverImage("RecoverImage"),
  DisconnectedImage("DisconnectedImage");

  public String value;
  VideoState(String value) {
    this.value = value;
  }

  public static VideoState getByValue(String val){
    for(VideoState state: values()){
      if (state.value.equals(val)) return state;
    }

    return null;
  }
}
