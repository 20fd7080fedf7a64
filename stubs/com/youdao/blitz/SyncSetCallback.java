// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): events of a synchronised key/value set.
package com.youdao.blitz;

public class SyncSetCallback {
  public SyncSetCallback() {
  }

  public void OnSetActive(String name) {
  }

  public void OnSetInActive(String name) {
  }

  public void OnSetError(String errMsg, int errCode) {
  }

  /** Keys inserted or replaced. */
  public void OnSetAdd(String name, long version, StringMap result) {
  }

  /** The whole set, e.g. on joining. */
  public void OnSetUpdate(String name, long version, StringMap result) {
  }

  public void OnSetRemove(String name, long version, StringVector result) {
  }
}
