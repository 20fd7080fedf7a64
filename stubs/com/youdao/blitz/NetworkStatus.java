// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): network quality reported in NetworkStats (names as the xbksdk NetworkType values).
package com.youdao.blitz;

public final class NetworkStatus {
  public final static NetworkStatus None = new NetworkStatus("None", 0);
  public final static NetworkStatus Good = new NetworkStatus("Good", 1);
  public final static NetworkStatus Normal = new NetworkStatus("Normal", 2);
  public final static NetworkStatus Bad = new NetworkStatus("Bad", 3);

  private static final NetworkStatus[] swigValues = { None, Good, Normal, Bad };
  private final int swigValue;
  private final String swigName;

  private NetworkStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static NetworkStatus swigToEnum(int swigValue) {
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NetworkStatus.class + " with value " + swigValue);
  }
}
