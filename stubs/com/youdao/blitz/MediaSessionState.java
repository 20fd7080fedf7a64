// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): state of the media session (names as the xbksdk SessionState values).
package com.youdao.blitz;

public final class MediaSessionState {
  public final static MediaSessionState Init = new MediaSessionState("Init", 0);
  public final static MediaSessionState Joining = new MediaSessionState("Joining", 1);
  public final static MediaSessionState Joined = new MediaSessionState("Joined", 2);
  public final static MediaSessionState Retrying = new MediaSessionState("Retrying", 3);
  public final static MediaSessionState Error = new MediaSessionState("Error", 4);

  private static final MediaSessionState[] swigValues = { Init, Joining, Joined, Retrying, Error };
  private final int swigValue;
  private final String swigName;

  private MediaSessionState(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static MediaSessionState swigToEnum(int swigValue) {
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MediaSessionState.class + " with value " + swigValue);
  }
}
