/*
 * Enumeration of video capture sources (camera, external feed, window capture and screen capture),
 * each holding its name and a code read from ACMEJNI when the class loads; swigValue and
 * swigToEnum convert between a constant and that code.
 */
package com.youdao.blitz;

public final class VideoSource {
  public final static VideoSource CameraSource = new VideoSource("CameraSource", ACMEJNI.CameraSource_get());
  public final static VideoSource ExternalVideoSource = new VideoSource("ExternalVideoSource", ACMEJNI.ExternalVideoSource_get());
  public final static VideoSource WindowCaptureSource = new VideoSource("WindowCaptureSource", ACMEJNI.WindowCaptureSource_get());
  public final static VideoSource ScreenCaptureSource = new VideoSource("ScreenCaptureSource", ACMEJNI.ScreenCaptureSource_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static VideoSource swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + VideoSource.class + " with value " + swigValue);
  }

  private VideoSource(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private VideoSource(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Moves the counter past this code, so a later constant built with the one-argument
    // constructor would get the next number.
    swigNext = swigValue+1;
  }

  /**
   * Alias constructor: it reuses another constant's code, so swigToEnum on that shared code can
   * return only one of the two constants.
   */
  private VideoSource(String swigName, VideoSource swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static VideoSource[] swigValues = { CameraSource, ExternalVideoSource, WindowCaptureSource, ScreenCaptureSource };
  private static int swigNext = 0;
}
