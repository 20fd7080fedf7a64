// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): kind of a media stream (names as the xbksdk MediaStreamType values).
package com.youdao.blitz;

public final class StreamType {
  public final static StreamType AudioStream = new StreamType("AudioStream", 0);
  public final static StreamType VideoStream = new StreamType("VideoStream", 1);

  private static final StreamType[] swigValues = { AudioStream, VideoStream };
  private final int swigValue;
  private final String swigName;

  private StreamType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static StreamType swigToEnum(int swigValue) {
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + StreamType.class + " with value " + swigValue);
  }
}
