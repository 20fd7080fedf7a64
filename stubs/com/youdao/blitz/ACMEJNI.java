// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz, libsoda): the JNI method holder, answered in Java; no native library is loaded.
package com.youdao.blitz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The SWIG classes of the first commit (IMediaService, AsyncResultHandler, the enum classes) call
 * these methods. Here a "pointer" is a handle into a table of Java state objects.
 */
public final class ACMEJNI {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();

    private ACMEJNI() {
    }

    // ---- handle table -------------------------------------------------------------------------

    static long register(Object state) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, state);
        return handle;
    }

    static <T> T state(long handle, Class<T> type) {
        Object state = HANDLES.get(handle);
        return type.isInstance(state) ? type.cast(state) : null;
    }

    static void release(long handle) {
        HANDLES.remove(handle);
    }

    private static MediaServiceState service(long handle) {
        MediaServiceState state = state(handle, MediaServiceState.class);
        if (state == null) {
            throw new IllegalStateException("no media service for handle " + handle);
        }
        return state;
    }

    // ---- enum values --------------------------------------------------------------------------

    public static int FirstVoice_get() { return 0; }
    public static int FirstImage_get() { return 0; }
    public static int GroupInit_get() { return 0; }
    public static int MicrophoneSource_get() { return 0; }
    public static int MicrophoneAndSpeakerSource_get() { return 1; }
    public static int ExternalAudioSource_get() { return 2; }
    public static int CameraSource_get() { return 0; }
    public static int ExternalVideoSource_get() { return 1; }
    public static int WindowCaptureSource_get() { return 2; }
    public static int ScreenCaptureSource_get() { return 3; }
    public static int kVideoRotation_0_get() { return 0; }
    public static int kVideoRotation_90_get() { return 90; }
    public static int kVideoRotation_180_get() { return 180; }
    public static int kVideoRotation_270_get() { return 270; }

    // ---- AsyncResultHandler -------------------------------------------------------------------

    public static long new_AsyncResultHandler() {
        return register(new Object());
    }

    public static void delete_AsyncResultHandler(long handle) {
        release(handle);
    }

    /** The base handler does nothing with a result; subclasses override onAsyncResult. */
    public static void AsyncResultHandler_onAsyncResult(long handle, AsyncResultHandler self, int err) {
    }

    // ---- IMediaService ------------------------------------------------------------------------

    public static void delete_IMediaService(long handle) {
        release(handle);
    }

    public static long IMediaService_RealtimeChannel(long handle, IMediaService self) {
        return service(handle).realtimeChannel;
    }

    public static long IMediaService_LiveChannel(long handle, IMediaService self) {
        return service(handle).liveChannel;
    }

    public static long IMediaService_LightLiveChannel(long handle, IMediaService self) {
        return service(handle).lightLiveChannel;
    }

    public static long IMediaService_GroupChannel(long handle, IMediaService self) {
        return service(handle).groupChannel;
    }

    public static long IMediaService_Device(long handle, IMediaService self) {
        return service(handle).device;
    }

    public static long IMediaService_Live(long handle, IMediaService self) {
        return service(handle).live;
    }

    public static long IMediaService_GetSyncChannel(long handle, IMediaService self) {
        return service(handle).syncChannel;
    }

    public static int IMediaService_JoinSession(long handle, IMediaService self, String token, long settingsPtr, Settings settings) {
        return service(handle).joinSession(token);
    }

    public static void IMediaService_LeaveSession(long handle, IMediaService self) {
        service(handle).leaveSession();
    }

    public static int IMediaService_Initialize__SWIG_0(long handle, IMediaService self, long settingsPtr, Settings settings,
                                                       long listenerPtr, MediaServiceListener listener) {
        return service(handle).initialize(settings, listener);
    }

    public static int IMediaService_Initialize__SWIG_1(long handle, IMediaService self, long settingsPtr, Settings settings,
                                                       long listenerPtr, MediaServiceListener listener, Object context, Object activity) {
        return service(handle).initialize(settings, listener);
    }

    public static int IMediaService_JoinGroup(long handle, IMediaService self, String token, long settingsPtr, Settings settings) {
        return service(handle).joinGroup(token);
    }

    public static void IMediaService_LeaveGroup(long handle, IMediaService self) {
        service(handle).leaveGroup();
    }

    public static void IMediaService_Terminate(long handle, IMediaService self) {
        service(handle).terminate();
    }

    public static int IMediaService_LastError(long handle, IMediaService self) {
        return service(handle).lastError;
    }

    public static void IMediaService_ReportAction(long handle, IMediaService self, String category, int repeat, String param) {
        service(handle).reportAction(category, repeat, param);
    }

    public static long IMediaService_CreateSodaVideoProccessor(long handle, IMediaService self, int width, int height) {
        return register(new SodaVideoProccessor.State(width, height));
    }

    public static void IMediaService_DestorySodaVideoProccessor(long handle, IMediaService self, long processorPtr,
                                                                SodaVideoProccessor processor) {
        release(processorPtr);
    }
}
