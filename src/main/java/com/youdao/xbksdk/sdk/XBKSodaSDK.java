/*
 * Process-wide entry point to the media and signal services. Loading the class loads the
 * c++_shared and then the soda native libraries, and builds the single instance. join initializes
 * the engine, then the media service, then the signal service, and hands the signal service to the
 * caller's initializer. The two getters throw until join has set their fields. exit terminates
 * both services before the engine and clears the fields, so the getters throw again.
 */
package com.youdao.xbksdk.sdk;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.youdao.blitz.RtcEngine;
import com.youdao.blitz.RtcEngineListener;
import com.youdao.blitz.Settings;
import com.youdao.commoninfo.Env;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbksdk.sdk.media.IMediaService;
import com.youdao.xbksdk.sdk.media.XBKMediaService;
import com.youdao.xbksdk.sdk.signal.ISignalService;
import com.youdao.xbksdk.sdk.signal.XBKSignalService;

/**
 *    desc   : 直播，用户接口
 */
public class XBKSodaSDK {
  private static final String TAG = "SodaSDK";
  private static XBKSodaSDK mInstance;

  private XBKSignalService mSignalService;
  private XBKMediaService mMediaService;
  private String mUserId;
  private String mRoomId;

  static {
    System.loadLibrary("c++_shared");
    System.loadLibrary("soda");
    mInstance = new XBKSodaSDK();
  }

  private XBKSodaSDK() {
  }

  public static XBKSodaSDK getInstance() {
    return mInstance;
  }

  public IMediaService getMediaService() {
    if (mMediaService == null) throw new RuntimeException("must call join first");
    return mMediaService;
  }

  public ISignalService getSignalService() {
    if (mSignalService == null) throw new RuntimeException("must call join first");
    return mSignalService;
  }

  /**
   * @param roomId          课室id
   * @param userId          用户id
   * @param sodaInitializer 信令服务初始化成功后回调
   */
  public boolean join(Context context, String roomId, String userId, XBKSodaSDKInitializer sodaInitializer) {
    mUserId = userId;
    mRoomId = roomId;

    // The engine is initialized with empty settings; the populated settings built below go to the
    // media service instead.
    RtcEngine.SDK().Initialize(new Settings(), new RtcEngineListener());

    Settings settings = new Settings();
    settings.add("user.id", XBKSodaEnv.MEDIA_PREFIX + mUserId);
    settings.add("lbs", XBKSodaEnv.LBS_ADDR_PROD);
    settings.add("log.file", context.getExternalFilesDir("").getAbsolutePath() + "/soda");
    settings.add("log.debug", "1");
    settings.add("android.context", context);
    settings.add("keep.timeout", String.valueOf(2 * 3600 * 1000));
    settings.add("camera.width","960");
    settings.add("camera.height","720");
    settings.add("yd.app.version", Env.agent().version());
    settings.add("yd.osv", Build.MODEL);
    settings.add("yd.net", AppTools.getNetworkType(context));
    Log.d("soda","init sdk begin");
    Log.d("soda","version=" + RtcEngine.SDK().GetVersion());

    // A non-zero result from initialize ends join with false before any signal setup.
    if ((mMediaService = new XBKMediaService(mUserId, mRoomId, context)).initialize(settings) != 0) {
      return false;
    }


    // With no initializer, join returns false after the media service is already initialized, and
    // this call creates no signal service.
    if (sodaInitializer == null) {
      return false;
    }

    Settings signalSettings = new Settings();
    signalSettings.add("lbs", XBKSodaEnv.LBS_ADDR_PROD);
    // Signal login uses the same prefixed id as media, so user 42 becomes uclass.live.42.
    signalSettings.add("uid", XBKSodaEnv.MEDIA_PREFIX + mUserId);
    signalSettings.add("pwd", "pwd");

    XBKSignalService signalService = new XBKSignalService(userId, roomId, context, RtcEngine.SDK().SodaService());
    // The initializer runs synchronously, and only on a zero result, before join returns true.
    if ((mSignalService = signalService).initialize(signalSettings) == 0) {
      sodaInitializer.initialize(mSignalService);
      return true;
    } else {
      return false;
    }
  }

  public boolean isJoin() {
    return mSignalService != null;
  }


  public void exit() {
    if (mMediaService != null) mMediaService.terminate();
    if (mSignalService != null) mSignalService.terminate();

    // Both services are terminated before the soda service and the engine they run on.
    RtcEngine.SDK().SodaService().Terminate();
    RtcEngine.SDK().Terminate();
    mMediaService = null;
    mSignalService = null;
  }
}
