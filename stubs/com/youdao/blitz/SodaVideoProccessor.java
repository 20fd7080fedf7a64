// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): a video processor of a given size (no member is called).
package com.youdao.blitz;

public class SodaVideoProccessor {
  private final long handle;

  /**
   * cMemoryOwn is ignored, unlike in a SWIG proxy.
   */
  protected SodaVideoProccessor(long cPtr, boolean cMemoryOwn) {
    handle = cPtr;
  }

  protected static long getCPtr(SodaVideoProccessor obj) {
    return (obj == null) ? 0 : obj.handle;
  }

  static final class State {
    final int width;
    final int height;

    State(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }
}
