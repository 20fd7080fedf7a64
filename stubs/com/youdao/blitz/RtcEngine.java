// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): the engine singleton; pure Java, no native library is loaded.
package com.youdao.blitz;

public class RtcEngine {
  static final String VERSION = "blitz-jvm-standin";
  private static final RtcEngine INSTANCE = new RtcEngine();

  final long mediaHandle = ACMEJNI.register(new MediaServiceState());
  private final IMediaService mediaService = new IMediaService(mediaHandle, false);
  private final ISodaService sodaService = new ISodaService();
  private RtcEngineListener listener;
  private boolean initialized;

  private RtcEngine() {
  }

  public static RtcEngine SDK() {
    return INSTANCE;
  }

  public synchronized int Initialize(Settings settings, RtcEngineListener listener) {
    this.listener = listener;
    initialized = true;
    return 0;
  }

  public synchronized boolean IsInitialized() {
    return initialized;
  }

  public String GetVersion() {
    return VERSION;
  }

  public IMediaService MediaService() {
    return mediaService;
  }

  public ISodaService SodaService() {
    return sodaService;
  }

  public void Terminate() {
    mediaService.Terminate();
    sodaService.Terminate();
    synchronized (this) {
      listener = null;
      initialized = false;
    }
  }
}
