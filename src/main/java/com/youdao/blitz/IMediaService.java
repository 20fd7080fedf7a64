/*
 * Forwards calls to a native media service: each method passes its native pointer and arguments to
 * ACMEJNI and wraps any pointer that comes back. The channel, device, live and sync accessors and
 * CreateSodaVideoProccessor build wrappers with ownership false, and a 0 pointer comes back as
 * null. Initialize has two overloads; JoinSession/LeaveSession and JoinGroup/LeaveGroup form
 * separate pairs, and Terminate ends the service. Int results pass through unchanged, while
 * LastError turns the native error code into a MediaServiceError constant.
 */
package com.youdao.blitz;

public class IMediaService {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Protected, so instances come only from subclasses or code in this package; cMemoryOwn decides
   * whether delete() frees the native service.
   */
  protected IMediaService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IMediaService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the native delete runs only for an owned pointer, and the pointer
   * is zeroed either way, so later calls on this object pass 0 to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_IMediaService(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns null when native code gives a 0 pointer; otherwise each call builds a new wrapper that
   * does not own the native channel.
   */
  public MediaChannel RealtimeChannel() {
    long cPtr = ACMEJNI.IMediaService_RealtimeChannel(swigCPtr, this);
    return (cPtr == 0) ? null : new MediaChannel(cPtr, false);
  }

  public MediaChannel LiveChannel() {
    long cPtr = ACMEJNI.IMediaService_LiveChannel(swigCPtr, this);
    return (cPtr == 0) ? null : new MediaChannel(cPtr, false);
  }

  public MediaChannel LightLiveChannel() {
    long cPtr = ACMEJNI.IMediaService_LightLiveChannel(swigCPtr, this);
    return (cPtr == 0) ? null : new MediaChannel(cPtr, false);
  }

  public MediaChannel GroupChannel() {
    long cPtr = ACMEJNI.IMediaService_GroupChannel(swigCPtr, this);
    return (cPtr == 0) ? null : new MediaChannel(cPtr, false);
  }

  public MediaDevice Device() {
    long cPtr = ACMEJNI.IMediaService_Device(swigCPtr, this);
    return (cPtr == 0) ? null : new MediaDevice(cPtr, false);
  }

  public MediaLive Live() {
    long cPtr = ACMEJNI.IMediaService_Live(swigCPtr, this);
    return (cPtr == 0) ? null : new MediaLive(cPtr, false);
  }

  public SyncChannel GetSyncChannel() {
    long cPtr = ACMEJNI.IMediaService_GetSyncChannel(swigCPtr, this);
    return (cPtr == 0) ? null : new SyncChannel(cPtr, false);
  }

  /**
   * The Settings pointer and the Settings object go to native code together, and the int result
   * comes straight back from it.
   */
  public int JoinSession(String token, Settings settings) {
    return ACMEJNI.IMediaService_JoinSession(swigCPtr, this, token, Settings.getCPtr(settings), settings);
  }

  public void LeaveSession() {
    ACMEJNI.IMediaService_LeaveSession(swigCPtr, this);
  }

  public int Initialize(Settings settings, MediaServiceListener listener) {
    return ACMEJNI.IMediaService_Initialize__SWIG_0(swigCPtr, this, Settings.getCPtr(settings), settings, MediaServiceListener.getCPtr(listener), listener);
  }

  public int JoinGroup(String token, Settings settings) {
    return ACMEJNI.IMediaService_JoinGroup(swigCPtr, this, token, Settings.getCPtr(settings), settings);
  }

  public void LeaveGroup() {
    ACMEJNI.IMediaService_LeaveGroup(swigCPtr, this);
  }

  /**
   * Behaves like the two-argument Initialize but also forwards cxt and activity unchanged as plain
   * Objects.
   */
  public int Initialize(Settings settings, MediaServiceListener listener, Object cxt, Object activity) {
    return ACMEJNI.IMediaService_Initialize__SWIG_1(swigCPtr, this, Settings.getCPtr(settings), settings, MediaServiceListener.getCPtr(listener), listener, cxt, activity);
  }

  public void Terminate() {
    ACMEJNI.IMediaService_Terminate(swigCPtr, this);
  }

  /**
   * The native int is passed through MediaServiceError.swigToEnum, so callers get a constant
   * rather than a raw code.
   */
  public MediaServiceError LastError() {
    return MediaServiceError.swigToEnum(ACMEJNI.IMediaService_LastError(swigCPtr, this));
  }

  public void ReportAction(String category, int repeat, String param) {
    ACMEJNI.IMediaService_ReportAction(swigCPtr, this, category, repeat, param);
  }

  /**
   * Width and height go to native code as given; the returned wrapper does not own the processor,
   * and DestorySodaVideoProccessor is the call here that hands it back to the service.
   */
  public SodaVideoProccessor CreateSodaVideoProccessor(int width, int height) {
    long cPtr = ACMEJNI.IMediaService_CreateSodaVideoProccessor(swigCPtr, this, width, height);
    return (cPtr == 0) ? null : new SodaVideoProccessor(cPtr, false);
  }

  /**
   * Passes both the processor's pointer and the wrapper object to native code; this method leaves
   * the Java wrapper itself unchanged.
   */
  public void DestorySodaVideoProccessor(SodaVideoProccessor processor) {
    ACMEJNI.IMediaService_DestorySodaVideoProccessor(swigCPtr, this, SodaVideoProccessor.getCPtr(processor), processor);
  }
}
