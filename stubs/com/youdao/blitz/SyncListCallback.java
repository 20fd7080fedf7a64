// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): events of a synchronised list.
package com.youdao.blitz;

public class SyncListCallback {
  public SyncListCallback() {
  }

  public void OnListActive(String name) {
  }

  public void OnListInActive(String name) {
  }

  public void OnListError(String errMsg, int errCode) {
  }

  /** Items appended. */
  public void OnListAdd(String name, long version, StringVector result) {
  }

  /** The whole list, e.g. on joining or after Clear. */
  public void OnListUpdate(String name, long version, StringVector result) {
  }

  public void OnListRemove(String name, long version, int index) {
  }
}
