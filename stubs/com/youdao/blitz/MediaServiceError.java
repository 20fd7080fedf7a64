// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): last error of the media service.
package com.youdao.blitz;

public final class MediaServiceError {
  public final static MediaServiceError E_None = new MediaServiceError("E_None", 0);
  public final static MediaServiceError E_NotInitialized = new MediaServiceError("E_NotInitialized", 1);
  public final static MediaServiceError E_Network = new MediaServiceError("E_Network", 2);
  public final static MediaServiceError E_Kicked = new MediaServiceError("E_Kicked", 3);
  public final static MediaServiceError E_Unknown = new MediaServiceError("E_Unknown", 4);

  private static final MediaServiceError[] swigValues = { E_None, E_NotInitialized, E_Network, E_Kicked, E_Unknown };
  private final int swigValue;
  private final String swigName;

  private MediaServiceError(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static MediaServiceError swigToEnum(int swigValue) {
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MediaServiceError.class + " with value " + swigValue);
  }
}
