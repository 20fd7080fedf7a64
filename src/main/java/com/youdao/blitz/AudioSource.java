/*
 * Audio source constants, each holding a name and an int read from native code, with swigToEnum
 * mapping an int back to its constant.
 */
package com.youdao.blitz;

public final class AudioSource {
  /**
   * All three values come from native getters, so swigNext decides none of them; their order in
   * swigValues follows this declaration order.
   */
  public final static AudioSource MicrophoneSource = new AudioSource("MicrophoneSource", ACMEJNI.MicrophoneSource_get());
  public final static AudioSource MicrophoneAndSpeakerSource = new AudioSource("MicrophoneAndSpeakerSource", ACMEJNI.MicrophoneAndSpeakerSource_get());
  public final static AudioSource ExternalAudioSource = new AudioSource("ExternalAudioSource", ACMEJNI.ExternalAudioSource_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The direct index check hits only if a native value equals its position in swigValues (0, 1 or
   * 2); any other value falls to the linear scan, and a value matching no constant throws
   * IllegalArgumentException.
   */
  public static AudioSource swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AudioSource.class + " with value " + swigValue);
  }

  private AudioSource(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private AudioSource(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AudioSource(String swigName, AudioSource swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static AudioSource[] swigValues = { MicrophoneSource, MicrophoneAndSpeakerSource, ExternalAudioSource };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
