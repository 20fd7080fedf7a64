/*
 * Keeps the student's live-room session state in one shared instance and connects it to the signal
 * SDK, the RTC media engine and the room view. initData sets the ids and video size. join or
 * checkAndJoin then connects and registers the synced keys, and setDevice and setHandup write the
 * student's own entries into them. The three handle methods each set one flag (network, signal or
 * media). The view hears that the connection is back only when all three are true; any single
 * failure refreshes the network status and reports an error or a disconnect. Other helpers build
 * log maps, throttle media-log uploads, sync the server clock and fetch the student count.
 */
package com.youdao.xbklive.manager

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.youdao.blitz.MediaServiceError
import com.youdao.blitz.RtcEngine
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.tools.PreferenceUtil
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.handler.HandlerWrap
import com.youdao.xbkcommon.network.module.HttpClientBuilder
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.ExactTime
import com.youdao.xbklive.data.DeviceInfo
import com.youdao.xbklive.data.EnterLiveRoomTime
import com.youdao.xbklive.data.HandUpBean
import com.youdao.xbklive.data.ServerLogReceipt
import com.youdao.xbklive.iview.ILiveRoomView
import com.youdao.xbklive.network.XbkEnterLiveRoomTimeFty
import com.youdao.xbklive.network.XbkStudentTotalFty
import com.youdao.xbklive.presenter.XbkLiveRoomPresenter
import com.youdao.xbksdk.sdk.XBKSodaEnv
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.XBKSodaSDKInitializer
import com.youdao.xbksdk.sdk.media.NetworkState
import com.youdao.xbksdk.sdk.media.SessionState
import com.youdao.xbksdk.sdk.signal.ISignalService
import com.youdao.xbksdk.sdk.signal.Signal
import com.youdao.xbksdk.sdk.signal.SignalType
import com.youdao.xbkcommon.network.base.net.Signal as NetSignal
import com.youdao.xbkcommon.network.base.net.SignalType as NetSignalType
import com.youdao.ydphotoupload.UploadUtils
import com.youdao.yjson.YJson
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.HashMap
import org.json.JSONObject

class LiveRoomManager {
    var mUserId: String? = null
    var mSessionId: String? = null
    var mLiveId: String? = null
    var mChannelId: String? = null
    var isEasyMode = false
    var mUserName: String? = null
    var mTemplateId: Int? = null
    var mTemplateUrl: String? = null
    var isJoinedRoom = false
    private var updateLogTimeStamp = 0L
    /**
     * Starts as true, but initData sets it to false.
     */
    var mIsVisible: Boolean? = true
    var endTime: Long? = 0L
    /**
     * Fixed at 2 and read through getMaxVisibleStudent.
     */
    private val maxVisibleStudent = 2
    /**
     * The network flag starts true and both SDK flags start false, so isSodaConnectAvailable stays
     * false until a signal Insert and a media Joined have both arrived.
     */
    private var isSodaSignalServiceAvailable = false
    private var isSodaMediaAvailable = false
    private var isNetworkAvailable = true
    val mSecondCameraUUID = "6fcd86b5-35cd-4761-b29a-a21b25bd7107"
    /**
     * controlEasyMode clears this flag, and a background task sets it back to true after 5000 ms.
     */
    var canControlEasyMode = true
    val MIRROR = "mirror"
    /**
     * initData resets these to 320x240 unless a valid override is passed in.
     */
    var targetVideoWidth = 320
    var targetVideoHeight = 240
    val initVideoWidth = 320
    val initVideoHeight = 240

    companion object {
        var sInstance: LiveRoomManager? = null
        /**
         * Creates the instance lazily. The second null check inside the lock stops two threads
         * that both saw null from each creating an instance.
         */
        fun getInstance(): LiveRoomManager? {
            if (sInstance == null) {
                synchronized(LiveRoomManager::class.java) {
                    if (sInstance == null) {
                        sInstance = LiveRoomManager()
                    }
                }
            }
            return sInstance
        }

        /**
         * Gives Java callers a getter named instance that returns the same object as
         * getInstance().
         */
        @get:JvmName("instance")
        val instance: LiveRoomManager? get() = getInstance()
    }


    fun initData(
        rid: String?,
        uid: String?,
        endTime: Long?,
        targetWidth: Int?,
        targetHeight: Int?
    ) {
        mUserId = uid
        // rid serves as both the session id and the channel id.
        mSessionId = rid
        mChannelId = rid
        // mLiveId is only set when rid contains the prefix, and then every occurrence of the
        // prefix is removed; for example, PREFIX + "123" gives "123". Otherwise mLiveId keeps its
        // value from any earlier call.
        if (!TextUtils.isEmpty(mSessionId) && mSessionId!!.contains(XbkStatic.PREFIX)) {
            mLiveId = mSessionId!!.replace(XbkStatic.PREFIX, "")
        }
        this.endTime = endTime
        mIsVisible = false
        mUserName = YDAccountInfoManager.getInstance().nickName
        // Reads the stored easy-mode choice, defaulting to false when nothing is saved.
        isEasyMode = PreferenceUtil.getBoolean("xbk_easy_mode", false)
        targetVideoWidth = initVideoWidth
        targetVideoHeight = initVideoHeight
        // Both overrides must be non-null and above zero, so passing 640 and 0 keeps 320x240.
        if (targetWidth != null && targetWidth > 0 && targetHeight != null && targetHeight > 0) {
            targetVideoWidth = targetWidth
            targetVideoHeight = targetHeight
        }
    }

    fun join(context: Context?, rid: String?, uid: String?) {
        // Sets the SDK's global production LBS address before joining, so the join uses it.
        XBKSodaEnv.LBS_ADDR_PROD = XbkStatic.XBKSODALBS
        // The initializer callback registers every synced key, and the boolean returned by join is
        // stored as isJoinedRoom.
        isJoinedRoom = XBKSodaSDK.getInstance().join(context, rid, uid, object : XBKSodaSDKInitializer {
            override fun initialize(service: ISignalService?) {
                service!!.register("SYNC_SET", "public.goon", true)
                service.register("SYNC_SET", "public.users", true)
                service.register("SYNC_SET", "public.devices", true)
                service.register("SYNC_SET", "public.alldevices", true)
                service.register("SYNC_SET", "public.room", true)
                service.register("SYNC_SET", "public.chatadmin", true)
                service.register("SYNC_LIST", "public.chatmessages", true)
                service.register("SYNC_SET", "public.handup", true)
                service.register("SYNC_SET", "public.miccontrol", true)
                service.register("SYNC_SET", "public.cup", true)
                service.register("SYNC_SET", "public.gold", true)
                service.register("SYNC_SET", "public.oncall", true)
                service.register("SYNC_SET", "public.pushwebs", true)
                service.register("SYNC_SET", "public.courseaware", true)
                service.register("SYNC_SET", "public.cursor", true)
                service.register("SYNC_SET", "public.whiteboard.buttons", true)
                service.register("SYNC_SET", "public.stage", true)
                // Three keys use the five-argument form. public.answersheet is the only one whose
                // third argument is false. public.chatmessages and
                // public.courseware.whiteboard.line are the only SYNC_LIST keys.
                service.register("SYNC_SET", "public.courseware.whiteboard", true, false, true)
                service.register("SYNC_LIST", "public.courseware.whiteboard.line", true)
                service.register("SYNC_SET", "public.courseware.whiteboard.shape", true)
                service.register("SYNC_SET", "public.courseware.info", true)
                service.register("SYNC_SET", "public.courseware.auth", true)
                service.register("SYNC_SET", "public.muteall", true)
                service.register("SYNC_SET", "public.timer", true)
                service.register("SYNC_SET", "public.answersheet", false, false, true)
                service.register("SYNC_SET", "server.log", true)
                service.register("SYNC_SET", "server.log.receipt", true)
                service.register("SYNC_SET", "public.localvideo", true, false, true)
                service.register("SYNC_SET", "public.interactAnswer", true)

            }
        })
        // Logs the socket connection only when join reported success, tagging it with the session
        // log map.
        if (isJoinedRoom) {
            YDCommonLogManager.getInstance().logWithActionName(
                AppTools.GetApp() as Context,
                "LiveSocketConnect",
                getInstance()?.getLogMap()
            )
        }
    }

    fun checkAndJoin(context: Context?, rid: String?, uid: String?) {
        val instance = XBKSodaSDK.getInstance()
        // Joins only if the SDK is not already joined, so calling this twice does not join twice.
        if (!instance.isJoin) {
            join(context, rid, uid)
        }
    }

    fun setDevice(
        userId: String?,
        camera: Int,
        mirror: Int,
        voice: Int,
        foreground: Int,
        isGoOn: Boolean
    ) {
        // A null or empty userId returns without writing anything.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val info = DeviceInfo()
        // Passes mirror before camera, which is the reverse of this method's parameter order.
        info.init(mirror, camera, 1, 1, voice, 1, foreground)
        try {
            // The same JSON always goes to public.alldevices and, only when isGoOn is set, to
            // public.devices. An exception is logged at debug level and swallowed; if the first
            // insert throws, the second never runs.
            XBKSodaSDK.getInstance().signalService.getSyncSet("public.alldevices")
                .insert(userId, YJson.getString(info, DeviceInfo::class.java))
            if (isGoOn) {
                XBKSodaSDK.getInstance().signalService.getSyncSet("public.devices")
                    .insert(userId, YJson.getString(info, DeviceInfo::class.java))
            }
        } catch (e: Exception) {
            Log.d("LiveRoomManager", e.toString())
        }
    }

    fun setHandup(userId: String?, state: Int) {
        if (TextUtils.isEmpty(userId)) {
            return
        }
        // Writes the hand-up state under the user id; insert failures are only logged.
        val bean = HandUpBean(state)
        try {
            XBKSodaSDK.getInstance().signalService.getSyncSet("public.handup")
                .insert(userId, YJson.getString(bean, HandUpBean::class.java))
        } catch (e: Exception) {
            Log.d("LiveRoomManager", e.toString())
        }
    }

    @get:JvmName("logMap")
    val logMap: MutableMap<String, String> get() = getLogMap()

    fun getLogMap(): MutableMap<String, String> {
        // Builds a new map on every call. A null id is stored as the string "null" because of
        // toString.
        val map: MutableMap<String, String> = HashMap()
        map["channelId"] = mChannelId.toString()
        map["liveId"] = mLiveId.toString()
        map["role"] = "student"
        map["userId"] = mUserId.toString()
        return map
    }

    fun getMaxVisibleStudent() = maxVisibleStudent

    fun updateSodaSignalLog(stringSignal: Signal<String>) {
        // Works on a copy of the map. extra is added only when the signal value is non-empty, and
        // the signal key becomes the log action name.
        val logMap = getLogMap().toMutableMap()
        val extra = stringSignal.value
        if (!TextUtils.isEmpty(extra)) {
            logMap["extra"] = extra!!
        }
        YDCommonLogManager.getInstance().logWithActionName(
            AppTools.GetApp() as Context,
            stringSignal.key,
            logMap
        )
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun updateSodaMediaLogFile(signal: Signal<String>) {
        try {
            // Only signals keyed by this user's id are handled; all others are ignored.
            if (signal.key == mUserId) {
                if (signal.value != null) {
                    val json = signal.value
                    val msg = JSONObject(json)
                    // Example: a signal at 1,000,000 uploads. One at 1,100,000 (100 s later) is
                    // skipped, and one at 1,120,000 uploads again. The stored timestamp moves
                    // forward before the file check, so the window restarts even when no file
                    // exists.
                    val timestamp = msg.getLong("timestamp")
                    // upload the media log at most once every two minutes
                    if (updateLogTimeStamp == 0L || (timestamp - updateLogTimeStamp) >= 120000L) {
                        updateLogTimeStamp = timestamp
                        val serverLogId = msg.getString("id")

                        // A fixed file name under the app's external files directory; a null
                        // directory throws here and is caught by the outer handler.
                        val file: File =
                            File(AppTools.GetApp().getExternalFilesDir("")!!.absolutePath + "/soda.media.log_0")
                        if (file.exists()) {
                            // Runs the upload on the background handler with no delay, so the
                            // calling thread never waits for network I/O.
                            HandlerWrap.bg().delayRun(Runnable {
                                try {
                                    val result = UploadUtils.uploadAudio(
                                        AppTools.GetApp() as Context,
                                        HttpClientBuilder.getOkHttpClient(),
                                        file,
                                        null
                                    )
                                    // The receipt holds the current server-synced time, the upload
                                    // result and the server log id. A null result throws here, so
                                    // no receipt is written.
                                    val json =
                                        ServerLogReceipt(
                                            ExactTime.getCurrentTimeMilli(),
                                            result!!,
                                            serverLogId!!
                                        )
                                    XBKSodaSDK.getInstance()
                                            .getSignalService()
                                            .getSyncSet("server.log.receipt")
                                            .insert(
                                                    mUserId,
                                                    YJson.getString(json, ServerLogReceipt::class.java)
                                            )
                                } catch (exception: Exception) {
                                    Log.e("LiveRoomManager", exception.toString())
                                }
                            }, 0)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Also catches malformed JSON, such as a missing timestamp or id.
            Log.e("LiveRoomManager", e.toString())
        }
    }

    fun isSodaConnectAvailable(): Boolean {
        return isNetworkAvailable && isSodaSignalServiceAvailable && isSodaMediaAvailable
    }

    /**
     * Every status signal is logged first. Insert marks the signal service as available; every
     * other type marks it unavailable and refreshes the view with a new NetworkState.
     */
    fun handleSodaServiceStatus(stringSignal: Signal<String>, view: ILiveRoomView?) {
        updateSodaSignalLog(stringSignal)
        if (stringSignal.type == SignalType.Insert) {
            isSodaSignalServiceAvailable = true
            if (isSodaConnectAvailable() && view != null) {
                view.onNetworkDisconnect(true)
            }
        } else {
            isSodaSignalServiceAvailable = false
            if (view != null) {
                view.refreshNetworkStatus(NetworkState())
            }
            if (stringSignal.type == SignalType.Error) {
                val errorMessage = stringSignal.value
                // these error codes mean the user was kicked out of the room
                val kicked = "-1005".equals(errorMessage, ignoreCase = true) || "-617".equals(
                    errorMessage,
                    ignoreCase = true
                )
                if (view != null) {
                    // Any other error value is shown as "unknown".
                    view.showError(if (kicked) "kick" else "unknown")
                }
            } else {
                // Covers any non-Insert, non-Error type.
                if (view != null) {
                    view.onNetworkDisconnect(false)
                }
            }
        }
    }

    /**
     * Only Joined, Error and Retrying are acted on; any other state leaves the media flag and the
     * view unchanged.
     */
    fun handleSodaMediaStatus(state: SessionState, view: ILiveRoomView?) {
        if (state == SessionState.Joined) {
            isSodaMediaAvailable = true
            if (isSodaConnectAvailable() && view != null) {
                view.onNetworkDisconnect(true)
            }
        } else if (state == SessionState.Error || state == SessionState.Retrying) {
            isSodaMediaAvailable = false
            if (view != null) {
                view.refreshNetworkStatus(NetworkState())
            }
            if (state == SessionState.Error) {
                YDCommonLogManager.getInstance().logWithActionName(
                    AppTools.GetApp() as Context,
                    "SodaRtcError",
                    getLogMap()
                )
                // Reads the media service's last error and decides whether the user was kicked by
                // comparing its string form with E_Kicked.
                val error = RtcEngine.SDK().MediaService().LastError()
                val kicked = error?.toString() == MediaServiceError.E_Kicked.toString()
                if (view != null) {
                    view.showError(if (kicked) "kick" else "unknown")
                }
            } else {
                if (view != null) {
                    view.onNetworkDisconnect(false)
                }
            }
        }
    }

    fun handleNativeNetwork(noConnectivity: Boolean, view: ILiveRoomView?) {
        // The parameter is negated: false means the device has connectivity.
        if (!noConnectivity) {
            isNetworkAvailable = true
            if (isSodaConnectAvailable() && view != null) {
                view.onNetworkDisconnect(true)
            }
        } else {
            isNetworkAvailable = false
            if (view != null) {
                view.refreshNetworkStatus(NetworkState())
            }
            if (view != null) {
                view.onNetworkDisconnect(false)
            }
        }
    }

    /**
     * Blocks easy-mode changes for five seconds, the same background-handler pattern used for
     * uploads.
     */
    fun controlEasyMode() {
        canControlEasyMode = false
        HandlerWrap.bg().delayRun(Runnable { canControlEasyMode = true }, 5000)
    }
    @SuppressLint("CheckResult")
    fun getCurrentTime(view: ILiveRoomView?) {
        val fty = XbkEnterLiveRoomTimeFty()
        val disposable = CompositeDisposable()
        disposable.add(fty.getJsonBean().distinctUntilChanged().subscribe { jsonbean: NetSignal<EnterLiveRoomTime> ->
            if (jsonbean.type == NetSignalType.Success) {
                try {
                    // server time is read from data.now
                    val json = JSONObject(jsonbean.msg)
                    val data = json["data"] as JSONObject
                    val currentTime = data.getLong("now")
                    ExactTime.init(currentTime)
                } catch (e: java.lang.Exception) {
                    Log.d(XbkLiveRoomPresenter.TAG,"enterLiveRoomTime get exception e = ${e}")
                }
                view?.startObserveTimer()
                disposable.dispose()
            }
        })
    }

    @SuppressLint("CheckResult")
    fun getTotalStudent(view: ILiveRoomView?) {
        val fty = XbkStudentTotalFty()
        val disposable = CompositeDisposable()
        disposable.add(fty.getJsonBean(mLiveId).distinctUntilChanged().subscribe { jsonbean: NetSignal<String> ->
            if (jsonbean.type == NetSignalType.Success) {
                var numberOfStudents: Int? = null
                try {
                    val json = JSONObject(jsonbean.msg)
                    val data = json["data"] as JSONObject
                    numberOfStudents = data.getInt("studentsTotalNumber")
                } catch (e: java.lang.Exception) {
                    Log.d(XbkLiveRoomPresenter.TAG,"totalStudent get exception e = ${e}")
                }
                numberOfStudents?.let { view?.setTotalStudent(it) }
                disposable.dispose()
            }
        })
    }
}
