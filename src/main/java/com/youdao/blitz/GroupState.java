/*
 * Group connection states as constants pairing a name with an int shared with native code;
 * swigToEnum converts an int back to its constant.
 */
package com.youdao.blitz;

public final class GroupState {
  /**
   * Only GroupInit reads its value from native code; GroupJoining, GroupJoined and GroupError each
   * take swigNext and bump it before swigNext's own initializer runs, so they become that value
   * plus 1, 2 and 3, e.g. 1, 2, 3 for a native 0.
   */
  public final static GroupState GroupInit = new GroupState("GroupInit", ACMEJNI.GroupInit_get());
  public final static GroupState GroupJoining = new GroupState("GroupJoining");
  public final static GroupState GroupJoined = new GroupState("GroupJoined");
  public final static GroupState GroupError = new GroupState("GroupError");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With values starting at 0 the array index equals the value and the first check returns at
   * once; any other start falls back to scanning, and a value outside the four throws
   * IllegalArgumentException.
   */
  public static GroupState swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GroupState.class + " with value " + swigValue);
  }

  private GroupState(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private GroupState(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private GroupState(String swigName, GroupState swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Listed in declaration order, which is what lets the index check in swigToEnum hit for
   * consecutive values from 0.
   */
  private static GroupState[] swigValues = { GroupInit, GroupJoining, GroupJoined, GroupError };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
