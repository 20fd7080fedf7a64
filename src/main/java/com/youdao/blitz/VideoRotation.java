/*
 * Enumeration of four video rotations whose int codes all come from ACMEJNI getters when the class
 * initializes, so the Java constants carry the numbers the native side reports; swigToEnum turns
 * such a code back into its constant, and swigValue returns the code for passing the other way.
 */
package com.youdao.blitz;

public final class VideoRotation {
  public final static VideoRotation kVideoRotation_0 = new VideoRotation("kVideoRotation_0", ACMEJNI.kVideoRotation_0_get());
  public final static VideoRotation kVideoRotation_90 = new VideoRotation("kVideoRotation_90", ACMEJNI.kVideoRotation_90_get());
  public final static VideoRotation kVideoRotation_180 = new VideoRotation("kVideoRotation_180", ACMEJNI.kVideoRotation_180_get());
  public final static VideoRotation kVideoRotation_270 = new VideoRotation("kVideoRotation_270", ACMEJNI.kVideoRotation_270_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static VideoRotation swigToEnum(int swigValue) {
    // The direct lookup succeeds only when a code lies in 0..3 and equals its own position in
    // swigValues; any other code is found by scanning all four, and a code matching none throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + VideoRotation.class + " with value " + swigValue);
  }

  private VideoRotation(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private VideoRotation(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private VideoRotation(String swigName, VideoRotation swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Declared after the constants and in their order, so each element is already built when the
   * array is filled.
   */
  private static VideoRotation[] swigValues = { kVideoRotation_0, kVideoRotation_90, kVideoRotation_180, kVideoRotation_270 };
  private static int swigNext = 0;
}
