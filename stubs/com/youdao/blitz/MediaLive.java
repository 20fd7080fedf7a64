// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): the live-streaming part of the media service (no member is called).
package com.youdao.blitz;

public class MediaLive {
  private final long handle;

  /**
   * cMemoryOwn is ignored, unlike in a SWIG proxy.
   */
  protected MediaLive(long cPtr, boolean cMemoryOwn) {
    handle = cPtr;
  }

  protected static long getCPtr(MediaLive obj) {
    return (obj == null) ? 0 : obj.handle;
  }
}
