// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): one I420 camera frame.
package com.youdao.blitz;

import java.nio.ByteBuffer;

public class VideoFrame {
  private final int width;
  private final int height;
  private final ByteBuffer dataY;
  private final ByteBuffer dataU;
  private final ByteBuffer dataV;

  public VideoFrame(int width, int height, ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV) {
    this.width = width;
    this.height = height;
    this.dataY = dataY;
    this.dataU = dataU;
    this.dataV = dataV;
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public ByteBuffer getDataY() { return dataY; }
  public ByteBuffer getDataU() { return dataU; }
  public ByteBuffer getDataV() { return dataV; }
}
