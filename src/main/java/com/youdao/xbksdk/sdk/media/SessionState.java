/*
 * Public session states keyed by the engine's state text; getByValue returns null when nothing
 * matches, and MediaEventCenter skips those.
 */
package com.youdao.xbksdk.sdk.media;

/**
 * @description 会话通知枚举类
 */
public enum SessionState {
  Init("Init"),
  Joining("Joining"),
  Joined("Joined"),
  Retrying("Retrying"),
  Error("Error");

  public String value;

  SessionState(String val) {
    this.value = val;
  }

  public static SessionState getByValue(String val){
    for(SessionState state: values()){
      if (state.value.equals(val)) return state;
    }

    return null;
  }
}
