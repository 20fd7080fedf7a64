/*
 * Type-safe enumeration of video events, each pairing a display name with an int code; swigToEnum
 * maps a code back to its constant, while swigValue and toString expose the code and the name.
 */
package com.youdao.blitz;

public final class VideoEvent {
  public final static VideoEvent FirstImage = new VideoEvent("FirstImage", ACMEJNI.FirstImage_get());
  public final static VideoEvent NoImage = new VideoEvent("NoImage");
  public final static VideoEvent RecoverImage = new VideoEvent("RecoverImage");
  public final static VideoEvent DisconnectedImage = new VideoEvent("DisconnectedImage");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static VideoEvent swigToEnum(int swigValue) {
    // A code equal to its array index is found directly; any other code falls to a linear scan,
    // and a code matching no constant throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + VideoEvent.class + " with value " + swigValue);
  }

  private VideoEvent(String swigName) {
    this.swigName = swigName;
    // Unnumbered constants continue from the previous one: FirstImage takes its code k from
    // ACMEJNI and sets swigNext to k+1, so NoImage, RecoverImage and DisconnectedImage get k+1,
    // k+2 and k+3.
    this.swigValue = swigNext++;
  }

  private VideoEvent(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private VideoEvent(String swigName, VideoEvent swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static VideoEvent[] swigValues = { FirstImage, NoImage, RecoverImage, DisconnectedImage };
  private static int swigNext = 0;
}
