/*
 * Maps engine audio event text to enum constants; getByValue returns null for text with no match,
 * including null.
 */
package com.youdao.xbksdk.sdk.media;

/**
 *    desc   : 音频状态
 */
public enum  AudioState {
  FirstImage("FirstVoice"),
  NoImage("NoVoice"),
  RecoverImage("RecoverVoice"),
  DisconnectedImage("DisconnectedVoice");

  public String value;
  AudioState(String val) {
    value = val;
  }

  public static AudioState getByValue(String val){
    for(AudioState state: values()){
      if (state.value.equals(val)) return state;
    }

    return null;
  }
}
