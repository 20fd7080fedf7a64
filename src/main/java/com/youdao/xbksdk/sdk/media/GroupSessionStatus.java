/*
 * Group session statuses keyed by the engine's group state text, so GroupJoined maps to Joined;
 * getByValue returns null for unknown text.
 */
package com.youdao.xbksdk.sdk.media;

public enum GroupSessionStatus {
  Init("GroupInit"),
  Joining("GroupJoining"),
  Joined("GroupJoined"),
  Error("GroupError");

  public String value;

  GroupSessionStatus(String val) {
    value = val;
  }

  public static GroupSessionStatus getByValue(String val) {
    for (GroupSessionStatus state : values()) {
      if (state.value.equals(val)) return state;
    }

    return null;
  }
}
