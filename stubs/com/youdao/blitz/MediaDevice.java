// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): camera and microphone of the engine; calls succeed, no frames are captured.
package com.youdao.blitz;

import android.view.SurfaceView;

public class MediaDevice {
  private final State state;

  /**
   * cMemoryOwn is ignored here, while a SWIG proxy keeps it to decide whether delete() frees the
   * native object.
   */
  protected MediaDevice(long cPtr, boolean cMemoryOwn) {
    State found = ACMEJNI.state(cPtr, State.class);
    state = found != null ? found : new State();
  }

  /** @param front 1 for the front camera, 0 for the back one */
  public int OpenCamera(int front) {
    synchronized (state) {
      state.cameraOpen = true;
      state.front = front;
    }
    return 0;
  }

  public int CloseCamera() {
    synchronized (state) {
      state.cameraOpen = false;
      state.preview = null;
    }
    return 0;
  }

  public int StartPreview(SurfaceView view) {
    synchronized (state) {
      state.preview = view;
    }
    return 0;
  }

  public int StopPreview() {
    synchronized (state) {
      state.preview = null;
    }
    return 0;
  }

  public int SetCameraRotation(VideoRotation rotation) {
    synchronized (state) {
      state.rotation = rotation;
    }
    return 0;
  }

  public int SetCameraVideoProcessor(VideoFrameProcessor processor) {
    synchronized (state) {
      state.processor = processor;
    }
    return 0;
  }

  /** Output volume of the microphone, 0..255 (no sound is captured: 0). */
  public int GetMicrophoneVolume() {
    return 0;
  }

  public boolean IsCameraOpened() {
    synchronized (state) {
      return state.cameraOpen;
    }
  }

  static final class State {
    boolean cameraOpen;
    int front = 1;
    SurfaceView preview;
    VideoRotation rotation;
    VideoFrameProcessor processor;
  }
}
