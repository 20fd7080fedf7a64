/*
 * Immutable pair of a group id and its status, emitted by MediaEventCenter and filtered by group
 * in getGroupSessionState.
 */
package com.youdao.xbksdk.sdk.media;

public class GroupSessionState {

  private String group;
  private GroupSessionStatus status;

  public GroupSessionState(String group, GroupSessionStatus status) {
    this.group = group;
    this.status = status;
  }

  public String getGroup() {
    return group;
  }

  public GroupSessionStatus getStatus() {
    return status;
  }
}
