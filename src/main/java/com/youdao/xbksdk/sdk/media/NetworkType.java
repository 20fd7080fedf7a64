/*
 * Network quality levels matched by exact text; getByValue returns null for any text other than
 * None, Good, Normal or Bad.
 */
package com.youdao.xbksdk.sdk.media;

/**
 * 网络状态
 */
public enum NetworkType {
  None("None"),
  Good("Good"),
  Normal("Normal"),
  Bad("Bad");

  public String value;

  NetworkType(String val) {
    value = val;
  }

  public static NetworkType getByValue(String val){
    for(NetworkType state: values()){
      if (state.value.equals(val)) return state;
    }

    return null;
  }
}
