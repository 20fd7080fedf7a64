// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): connection events of the signalling service.
package com.youdao.blitz;

public class SodaServiceListener {
  public SodaServiceListener() {
  }

  public void OnSodaServiceActive() {
  }

  public void OnSodaServiceInActive(int code) {
  }

  public void OnSodaServiceError(int code) {
  }
}
