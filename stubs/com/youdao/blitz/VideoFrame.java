// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): one I420 camera frame.
package com.youdao.blitz;

/**
 * The three planes with their strides, as the frame processor (SodaMediaPlayer) reads them;
 * CloneData hands back the processed frame as one contiguous Y-U-V buffer to send on.
 */
public class VideoFrame {
  private final int width;
  private final int height;
  private final byte[] dataY;
  private final byte[] dataU;
  private final byte[] dataV;
  private final int strideY;
  private final int strideU;
  private final int strideV;
  private byte[] clonedData;

  public VideoFrame(int width, int height, byte[] dataY, byte[] dataU, byte[] dataV,
      int strideY, int strideU, int strideV) {
    this.width = width;
    this.height = height;
    this.dataY = dataY;
    this.dataU = dataU;
    this.dataV = dataV;
    this.strideY = strideY;
    this.strideU = strideU;
    this.strideV = strideV;
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public byte[] getDataY() { return dataY; }
  public byte[] getDataU() { return dataU; }
  public byte[] getDataV() { return dataV; }
  public int getStrideY() { return strideY; }
  public int getStrideU() { return strideU; }
  public int getStrideV() { return strideV; }

  /** Replaces the frame's content with the processed planes (Y, then U, then V). */
  public void CloneData(byte[] data) { clonedData = data; }

  /** The processed frame, or null when no processor cloned one. */
  public byte[] getClonedData() { return clonedData; }
}
