/*
 * Wraps a native result handler held by its pointer; delete() frees the native object only when
 * this wrapper owns it, and finalize() calls delete() as a fallback.
 */
package com.youdao.blitz;

public class AsyncResultHandler {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected AsyncResultHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AsyncResultHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native delete and the pointer is zeroed afterwards,
   * so repeat calls do nothing and the native delete runs at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_AsyncResultHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Asks native code for a new handler and takes ownership of it, so delete() will free it.
   */
  public AsyncResultHandler() {
    this(ACMEJNI.new_AsyncResultHandler(), true);
  }

  /**
   * Forwards the error code together with this wrapper's pointer, which is 0 after delete().
   */
  public void onAsyncResult(int err) {
    ACMEJNI.AsyncResultHandler_onAsyncResult(swigCPtr, this, err);
  }

}
