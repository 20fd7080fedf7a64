// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): receives camera frames (the stand-in produces none).
package com.youdao.blitz;

public interface VideoFrameProcessor {
  void OnVideoFrame(VideoFrame frame);
}
