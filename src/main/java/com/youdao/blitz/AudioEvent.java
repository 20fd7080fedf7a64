/*
 * Fixed set of audio event constants, each pairing a name with an int shared with native code,
 * plus swigToEnum to map an int back to its constant.
 */
package com.youdao.blitz;

public final class AudioEvent {
  /**
   * Static fields initialize in textual order, so this constant is built first, takes its value
   * from native code and sets swigNext to that value plus one; the next three count up from there,
   * e.g. 0 gives NoVoice 1, RecoverVoice 2, DisconnectedVoice 3. The later swigNext initializer
   * runs only after all four exist.
   */
  public final static AudioEvent FirstVoice = new AudioEvent("FirstVoice", ACMEJNI.FirstVoice_get());
  public final static AudioEvent NoVoice = new AudioEvent("NoVoice");
  public final static AudioEvent RecoverVoice = new AudioEvent("RecoverVoice");
  public final static AudioEvent DisconnectedVoice = new AudioEvent("DisconnectedVoice");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array index equal to the value first, which hits when values match array positions;
   * otherwise it scans every constant, and a value none holds, such as 7 when values run 0 to 3,
   * throws IllegalArgumentException.
   */
  public static AudioEvent swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AudioEvent.class + " with value " + swigValue);
  }

  private AudioEvent(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private AudioEvent(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AudioEvent(String swigName, AudioEvent swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static AudioEvent[] swigValues = { FirstVoice, NoVoice, RecoverVoice, DisconnectedVoice };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
