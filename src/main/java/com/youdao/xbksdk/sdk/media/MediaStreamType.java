/*
 * Maps the engine's stream type names to two constants. getByValue matches the exact string and
 * returns null for any other name, null included.
 */
package com.youdao.xbksdk.sdk.media;

/**
 * Kind of a media stream; the values are the names the engine gives its stream types
 * (com.youdao.blitz.StreamType#toString).
 */
public enum MediaStreamType {
  AudioStream("AudioStream"),
  VideoStream("VideoStream");

  public String value;

  MediaStreamType(String val) {
    value = val;
  }

  public static MediaStreamType getByValue(String val) {
    for (MediaStreamType type : values()) {
      if (type.value.equals(val)) return type;
    }
    return null;
  }
}
