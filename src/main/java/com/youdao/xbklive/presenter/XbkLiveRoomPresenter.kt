/*
 * Runs a live classroom screen. Once the room manager reports the room joined, it joins four media
 * channels together and subscribes to their stream, volume and video-state feeds and to a set of
 * named signal sync sets. Each event becomes a change to per-user state and a call on the attached
 * view. Most handlers observe on the main thread, and every subscription goes into the shared
 * disposable container so that exit can drop them all at once, close the camera, unregister the
 * receivers, stop publishing and leave the SDK. Local audio and video are published only when this
 * user's go-on signal arrives true. Device state, built partly from the mute-all and close-all
 * flags received by signal, is written back through the room manager.
 */
package com.youdao.xbklive.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView

import com.youdao.blitz.RtcEngine
import com.youdao.blitz.VideoRotation
import com.youdao.blitz.webrtc.ViERenderer
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.xbkcommon.handler.HandlerWrap
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.ExactTime
import com.youdao.xbklive.base.XbkLiveBasePresenter
import com.youdao.xbklive.data.DeviceInfo
import com.youdao.xbklive.data.HandUpBean
import com.youdao.xbklive.data.LiveRoomUser
import com.youdao.xbklive.data.RoomStateBean
import com.youdao.xbklive.data.StagePositionBean
import com.youdao.xbklive.data.UpdateType
import com.youdao.xbklive.data.User
import com.youdao.xbklive.iview.ILiveRoomView
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbklive.view.device.LiveRoomSettingView
import com.youdao.xbksdk.sdk.XBKSodaEnv
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.media.MediaEventCenter
import com.youdao.xbksdk.sdk.media.MediaSetting
import com.youdao.xbksdk.sdk.media.MediaStream
import com.youdao.xbksdk.sdk.media.MediaStreamAction
import com.youdao.xbksdk.sdk.media.MediaStreamType
import com.youdao.xbksdk.sdk.media.SessionState
import com.youdao.xbksdk.sdk.media.XBKRealtimeChannel
import com.youdao.xbksdk.sdk.signal.SignalType
import com.youdao.yjson.YJson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4

import org.json.JSONObject

class XbkLiveRoomPresenter : XbkLiveBasePresenter<ILiveRoomView>() {
    companion object {
        var TAG = "XbkLiveRoomPresenter"
    }

    /**
     * Set to true by broadcastReceiver when there is no active connected network. Nothing in this
     * file sets it back to false, so it records that a drop happened at some point.
     */
    var hasDisconnectNetwork = false
    /**
     * Set by publishVideoAndAudio. The media session handler reads it to republish audio after the
     * session rejoins.
     */
    var hasPublishedVideoAndAudio = false
    /**
     * Registered together with broadcastReceiver in init() and unregistered in exit(), both for
     * the same connectivity action.
     */
    private val connectivityReceiver = ConnectivityReceiver(this)
    /**
     * Comes from the "video" field of the public.muteall signal. While it is true,
     * insertAllDeviceinfo reports the camera as 0 instead of 1.
     */
    private var isVideoCloseAll = false

    var removeSecondCamera: Runnable? = null

    private var visibleStudent = 0

    /**
     * These four settings objects are passed to the channel joins in registerSignalObserve, so any
     * value set on them must be in place before that call.
     */
    var mVideoSetting: MediaSetting = MediaSetting()
    var mAudioSetting: MediaSetting = MediaSetting()
    var mSecondCameraSetting: MediaSetting = MediaSetting()
    var mShareSetting: MediaSetting = MediaSetting()

    /**
     * Starts as true. Until a muteall signal says otherwise, a permitted microphone is reported as
     * 0 in the device info.
     */
    private var isAudioMuteAll = true
    /**
     * Set in the init block and cleared by the first join result, so the loading or error state
     * from joining is shown only once per presenter.
     */
    private var mIsInit = false

    private val broadcastReceiver: BroadcastReceiver

    /**
     * Fills the settings before any join. LiveRoomManager.instance is dereferenced with !! here,
     * so the manager must exist before the presenter is built. The second-camera group is
     * "private." followed by the manager's second-camera UUID.
     */
    init {
        mAudioSetting.set("audio.max.loss.time", "5000")
        mVideoSetting.set("width", LiveRoomManager.instance!!.initVideoWidth.toString())
        mVideoSetting.set("height", LiveRoomManager.instance!!.initVideoHeight.toString())
        mVideoSetting.set("video.max.loss.time", "5000")
        mSecondCameraSetting.set("group", "private." + LiveRoomManager.instance?.mSecondCameraUUID)
        mIsInit = true
        // This only builds the receiver. Registration happens later in init(), once all
        // subscriptions are in place.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // remember that the connection dropped while in the room
                val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkInfo = manager?.activeNetworkInfo
                // A missing network info and a network that exists but is not connected both count
                // as a disconnect.
                if (networkInfo == null || !networkInfo.isConnected) {
                    hasDisconnectNetwork = true
                }
            }
        }
    }

    /**
     * Called only at the end of a successful registerSignalObserve. exit() unregisters both
     * receivers, and Android accepts that only for receivers that are registered, so exit expects
     * this method to have run.
     */
    private fun init() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        AppTools.GetApp().registerReceiver(broadcastReceiver, filter)
        AppTools.GetApp().registerReceiver(connectivityReceiver, filter)
    }

    /**
     * Entry point for the room. It initialises the manager's data, asks it to join, and only if
     * the manager then reports joined and the channels exist does it wire every subscription.
     * Otherwise the view gets showError("init"). The context is captured by the handlers so they
     * can create render surfaces later.
     */
    fun registerSignalObserve(context: Context, rid: String, uid: String, isOnStage: Boolean, endTime: Long, nickName: String) {
        LiveRoomManager.instance!!.initData(rid, uid, endTime
                , LiveRoomManager.instance?.targetVideoWidth, LiveRoomManager.instance?.targetVideoHeight)

        // isJoinedRoom is read right after this call, so the join state must be settled by the
        // time checkAndJoin returns.
        LiveRoomManager.instance!!.checkAndJoin(AppTools.GetApp(), rid, uid)

        if (LiveRoomManager.instance?.isJoinedRoom!!) {
            if (audioChannel != null && videoChannel != null && teacherSecondCameraChannel != null) {
                // zip emits once each of the four joins has emitted, and the combined result is
                // true only if all four are true. For example, video true and audio false still
                // schedules the device-info task, but the view then shows the init error.
                var disposable = Observable.zip(videoChannel!!.join(mVideoSetting),
                        audioChannel!!.join(mAudioSetting),
                        teacherSecondCameraChannel!!.join(mSecondCameraSetting),
                        shareChannel!!.join(mShareSetting),

                        Function4<Boolean, Boolean, Boolean, Boolean, Boolean> { t1: Boolean, t2: Boolean, t3: Boolean, t4: Boolean ->
                            if (t1) {
                                // Device info is written 3000 ms after the video join succeeds,
                                // whatever the other joins returned. exit() cancels this task.
                                HandlerWrap.main().delayRun(delayTask, 3000)
                            }
                            t1 && t2 && t3 && t4
                        })
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            // mIsInit lets only the first join result change the loading or error
                            // state. Later emissions are only ignored.
                            if (view != null && mIsInit) {
                                Log.d(TAG, "Join:" + it)
                                mIsInit = false
                                if (it) {
                                    view!!.showLoading(false)
                                } else {
                                    view!!.showError("init")
                                }
                            }
                        }
                mDisposable.add(disposable)

                // Video streams set the user's video-stream flag first. Own streams stop there,
                // because the own preview is rendered from the public.users handler. For others,
                // Add renders and any other action stops rendering and removes them from the view.
                disposable = videoChannel?.mediaStream
                        ?.filter { it.streamType == MediaStreamType.VideoStream }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            Log.d(TAG, "Video channel Stream, user id:" + it.userId +
                                    " stream id:" + it.streamId + " action:" + it.streamAction +
                                    " type:" + it.streamType)
                            val userId = it.userId
                            if (view != null
                                    && !TextUtils.isEmpty(userId)) {
                                // Stream events for ids that getUser does not resolve are dropped.
                                val user = getUser(userId)
                                if (user != null) {
                                    user.isVideoStreamOn = it.streamAction == MediaStreamAction.Add
                                    if (user.isSelf) {
                                        return@subscribe
                                    }
                                    if (it.streamAction == MediaStreamAction.Add) {
                                        renderVideoAndUpdateUser(context, userId, user)
                                    } else {
                                        stopVideoAndUpdateUser(userId, user)
                                        view?.removeUser(user)
                                    }
                                }
                            }
                        }
                if (disposable != null) {
                    mDisposable.add(disposable)
                }

                // Share-channel video streams carry no user lookup. Add shows the board for that
                // user id, and any other action hides it.
                disposable = shareChannel?.mediaStream
                        ?.filter { it.streamType == MediaStreamType.VideoStream }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            Log.d(TAG, "Share channel Stream, user id:" + it.userId +
                                    " stream id:" + it.streamId + " action:" + it.streamAction +
                                    " type:" + it.streamType)
                            val userId = it.userId
                            if (it.streamAction == MediaStreamAction.Add) {
                                updateBoard(userId, true)
                            } else {
                                updateBoard(userId, false)
                            }
                        }
                if (disposable != null) {
                    mDisposable.add(disposable)
                }

                // This handler has no observeOn, so it runs on whatever thread the channel emits
                // on. It records the audio-stream flag for other users and lets playAudio decide
                // whether to start or stop playout.
                disposable = audioChannel?.mediaStream
                        ?.filter { it.streamType != MediaStreamType.VideoStream }
                        ?.subscribe {
                            if (view != null) {
                                Log.d(TAG, "Audio channel Stream, user id:" + it.userId +
                                        " stream id:" + it.streamId + " action:" + it.streamAction +
                                        " type:" + it.streamType)
                                val userId = it.userId
                                val user = getUser(userId)
                                if (user != null && !TextUtils.isEmpty(userId)
                                        && !user.isSelf) {
                                    user.isAudioStreamOn = it.streamAction == MediaStreamAction.Add
                                    playAudio(userId, user)
                                }
                            }
                        }
                if (disposable != null) {
                    mDisposable.add(disposable)
                }

                // Builds this client's User record (platform, exact current time, nickname, uid,
                // avatar) and inserts it as JSON under the own user id into public.users, where
                // the users handler below also receives it.
                val currentTimeMilli = ExactTime.getCurrentTimeMilli()
                val info = YDAccountInfoManager.getInstance()
                val userImageUrl = info.userImageUrl
                val mUser = User("android", currentTimeMilli, nickName, 0, uid, userImageUrl)
                val set = XBKSodaSDK.getInstance().signalService.getSyncSet("public.users")
                set.insert(LiveRoomManager.instance!!.mUserId, YJson.getString(mUser, User::class.java))

                LiveRoomManager.instance!!.getCurrentTime(view)

                // Opens the camera chosen in the settings view. Rotation is fixed at 0.
                RtcEngine.SDK().MediaService().Device().OpenCamera(LiveRoomSettingView.mFrontCamera)

                RtcEngine.SDK().MediaService().Device().SetCameraRotation(VideoRotation.kVideoRotation_0)

                // public.users: a Remove takes the user out of the view, lowers the student count
                // by one and resets the user. Any other non-error type parses the record, stores
                // it on the user and refreshes the video.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.users").getRecv()
                        .filter { !TextUtils.isEmpty(it.key) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Log.d(TAG, "Signal set public user, key:" +
                                    it.key + " value:" + it.value +
                                    " type:" + it.type + " list value:" + it.listValue)
                            if (it.type != SignalType.Error && view != null) {
                                val key = it.key
                                val user = getUser(key)
                                if (it.type == SignalType.Remove) {
                                    if (user != null) {
                                        view?.removeUser(user)
                                        view?.updateStudentCount(user, -1)
                                        resetUser(key)
                                    }
                                } else {
                                    val userInfo = YJson.getObj(it.value, User::class.java)
                                    // isStudent is true when the user already carried info. The
                                    // count goes up by one only the first time info arrives, so a
                                    // record sent again for the same key is not counted twice.
                                    val isStudent = user?.userInfo != null
                                    if (!isStudent) {
                                        view?.updateStudentCount(user, 1)
                                    }
                                    user?.userInfo = userInfo
                                    // The own record triggers local rendering. Other users only
                                    // get a video update, which updateUser still filters.
                                    if (user?.isSelf == true) {
                                        renderVideoAndUpdateUser(context, key, user)
                                    } else {
                                        user?.type = UpdateType.UPDATE_VIDEO
                                        updateUser(user)
                                    }
                                    // Only a fresh Insert, not an Inited or update, asks the
                                    // manager for the room's total student count.
                                    if (it.type == SignalType.Insert) {
                                        LiveRoomManager.instance!!.getTotalStudent(view)
                                    }
                                }
                            }
                        }
                mDisposable.add(disposable)

                // public.devices: a Remove is ignored. Otherwise the new DeviceInfo replaces the
                // user's, audio playout for others is re-evaluated, and rendering changes only
                // when the camera or foreground value changed.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.devices").getRecv()
                        ?.filter { !TextUtils.isEmpty(it.key) }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            if (view != null) {
                                Log.d(TAG, "Signal set public device, key:" +
                                        it.key + " value:" + it.value +
                                        " type:" + it.type + " list value:" + it.listValue)
                                if (it.type != SignalType.Error && it.type != SignalType.Remove) {
                                    val value = YJson.getObj(it.value, DeviceInfo::class.java)
                                    val key = it.key
                                    val user = getUser(key)
                                    if (user != null) {
                                        val oldInfo = user.deviceInfo
                                        user.deviceInfo = value
                                        if (!user.isSelf) {
                                            playAudio(key, user)
                                        }
                                        // A null oldInfo (the first device info for this user)
                                        // always takes the full path below. For example, camera 1
                                        // to 0 with the same foreground stops another user's
                                        // render, while a change in other fields gives only a
                                        // volume update.
                                        if (oldInfo != null && (
                                                        oldInfo.camera == value.camera
                                                                && oldInfo.foreground == value.foreground)) {
                                            user.type = UpdateType.UPDATE_VOLUME
                                            updateUser(user)
                                            return@subscribe
                                        }
                                        // For the own user, a camera or foreground change only
                                        // updates the volume display. The local render is not
                                        // touched here.
                                        if (user.isSelf) {
                                            user.type = UpdateType.UPDATE_VOLUME
                                            updateUser(user)
                                        } else {
                                            if (user.isCameraEnabled) {
                                                renderVideoAndUpdateUser(context, key, user)
                                            } else {
                                                stopVideoAndUpdateUser(key, user)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                mDisposable.add(disposable)

                // Volume ids can carry the media prefix. Removing it makes them match user keys:
                // prefix + "u1" becomes "u1". Unknown ids reach updateUser as null and are dropped
                // there.
                disposable = audioChannel?.getAudioVolume("")
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            if (view != null) {
                                var userId = it.user
                                if (userId.contains(XBKSodaEnv.MEDIA_PREFIX)) {
                                    userId = userId.replace(XBKSodaEnv.MEDIA_PREFIX, "")
                                }
                                val user = getUser(userId)
                                user?.type = UpdateType.UPDATE_VOLUME
                                user?.volumeLevel = it.level
                                updateUser(user)
                            }
                        }
                if (disposable != null) {
                    mDisposable.add(disposable)
                }

                // public.goon: reads the "goOn" flag. Records without that field are ignored. The
                // user comes from mUserMap with !!, so an unknown key throws and the catch below
                // only logs it.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.goon").getRecv()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Log.d(TAG, "Signal set goon, key:" +
                                    it.key + " value:" + it.value +
                                    " type:" + it.type + " list value:" + it.listValue)
                            if (it.type != SignalType.Error && it.type != SignalType.Remove) {
                                val key = it.key
                                try {
                                    val json = JSONObject(it.value)
                                    if (json.has("goOn")) {
                                        val goOn = json.getBoolean("goOn")
                                        val user = mUserMap[key]
                                        user!!.isGoOn = goOn
                                        user.type = UpdateType.UPDATE_VIDEO
                                        // For other users, going on re-renders their video (or
                                        // stops it if it may not be shown) and shows their raised
                                        // hand again. Going off removes them from the view.
                                        if (!user.isSelf) {
                                            if (goOn) {
                                                if (user.isVideoCanBeShown) {
                                                    renderVideoAndUpdateUser(context, key, user)
                                                } else {
                                                    stopVideoAndUpdateUser(key, user)
                                                }

                                                if (user.isHandup) {
                                                    view?.showHandup(user, HandUpBean(1))
                                                }
                                            } else {
                                                view?.removeUser(user)
                                            }
                                        } else {
                                            Log.d(TAG, "Signal set publishVideoAndAudio")
                                            // For the own user, only goOn true publishes media and
                                            // writes device info. goOn false changes nothing here.
                                            if (goOn) {
                                                publishVideoAndAudio()
                                                insertAllDeviceinfo()
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    Log.d(TAG, "Signal set goon, e = $e")
                                }

                            }
                        }
                mDisposable.add(disposable)

                // oncall and, further down, miccontrol signals are only logged.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.oncall").getRecv()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Log.d(TAG, "Signal set oncall, key:" +
                                    it.key + " value:" + it.value +
                                    " type:" + it.type + " list value:" + it.listValue)
                        }
                mDisposable.add(disposable)

                // Video state for each user is stored first. The own user stops there, without a
                // view update.
                disposable = videoChannel?.getVideoState("")
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            if (view != null) {
                                Log.d(TAG, "Video status, id:" + it.userId +
                                        " status:" + it.status.value)
                                var userId = it.userId
                                if (userId.contains(XBKSodaEnv.MEDIA_PREFIX)) {
                                    userId = userId.replace(XBKSodaEnv.MEDIA_PREFIX, "")
                                }
                                val user = getUser(userId)
                                if (user != null) {
                                    user.videoState = it.status
                                    if (user.isSelf) {
                                        return@subscribe
                                    }
                                    user.type = UpdateType.UPDATE_VIDEO
                                    updateUser(user)
                                }
                            }
                        }
                if (disposable != null) {
                    mDisposable.add(disposable)
                }
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.miccontrol")
                        .recv.observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Log.d(TAG, "Signal set miccontrol, key:" +
                                    it.key + " value:" + it.value +
                                    " type:" + it.type + " list value:" + it.listValue)
                        }
                mDisposable.add(disposable)

                // public.muteall: only Insert and Inited are applied. Audio is read before video,
                // so a record missing "video" still updates the audio flag before the catch. The
                // new flags take effect the next time insertAllDeviceinfo runs.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.muteall").recv
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Log.d(TAG, "Signal set muteall, key:" +
                                    it.key + " value:" + it.value +
                                    " type:" + it.type + " list value:" + it.listValue)
                            if (it.type == SignalType.Insert || it.type == SignalType.Inited) {
                                try {
                                    isAudioMuteAll = JSONObject(it.value).getBoolean("audio")
                                    isVideoCloseAll = JSONObject(it.value).getBoolean("video")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                mDisposable.add(disposable)
                // public.cup: stores the "cup" count on the user. An Inited record only refreshes
                // the trophy display, and any other non-error type plays the cup presentation
                // through showCup. A record without "cup" is logged and skipped.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.cup").recv
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Log.d(TAG, "Signal set cup, key:" +
                                    it.key + " value:" + it.value +
                                    " type:" + it.type + " list value:" + it.listValue)
                            if (it.type != SignalType.Error) {
                                try {
                                    val num = JSONObject(it.value).getInt("cup")
                                    val key = it.key
                                    val user = getUser(key)
                                    user?.trophy = num
                                    if (it.type == SignalType.Inited) {
                                        user?.type = UpdateType.UPDATE_TROPHY
                                        updateUser(user)
                                    } else {
                                        view?.showCup(user, num)
                                    }
                                } catch (e: Exception) {
                                    Log.d(TAG, "Signal set cup, e = $e")
                                }

                            }
                        }
                mDisposable.add(disposable)

                // public.stage: turns the signal into a stage code for the view. An Insert for a
                // known user gives 1 if that user's isOnStage is non-zero and 0 otherwise. A
                // Remove gives 2, and every other type gives 0.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.stage").recv
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Log.d(TAG, "Signal set stage, key:" +
                                    it.key + " value:" + it.value +
                                    " type:" + it.type + " list value:" + it.listValue)
                            if (view != null && it.type != SignalType.Error) {
                                val stageBean = YJson.getObj(it.value, StagePositionBean::class.java)
                                if (stageBean != null) {
                                    // validate() runs only on a parsed bean. Its result is not
                                    // read here.
                                    stageBean.validate()
                                }

                                val key = it.key
                                val user = getUser(key)
                                val isOnStage: Int = if (it.type == SignalType.Insert) {
                                    if (user != null) {
                                        if (user.isOnStage != 0) {
                                            1
                                        } else {
                                            0
                                        }
                                    } else {
                                        // A stage insert for a key with no known user is skipped;
                                        // later stage signals are still received.
                                        return@subscribe
                                    }
                                } else {
                                    if (it.type == SignalType.Remove) {
                                        2
                                    } else {
                                        0
                                    }
                                }
                                // Only the own user's video size changes. Code 0 with stageMode 1
                                // switches to the target size, code 2 (Remove) returns to the
                                // initial size, and every other combination leaves the size as it
                                // is. For example, an Inited record with stageMode 1 gives code 0,
                                // so the target size is used.
                                if (user?.isSelf == true) {
                                    if ((isOnStage != 0
                                                    || stageBean.stageMode != 1)) {
                                        if (isOnStage == 2) {
                                            videoChannel?.reConfigVideo(LiveRoomManager.instance!!.initVideoWidth,
                                                    LiveRoomManager.instance!!.initVideoHeight)
                                        }
                                    } else {
                                        videoChannel?.reConfigVideo(LiveRoomManager.instance!!.targetVideoWidth,
                                                LiveRoomManager.instance!!.targetVideoHeight)
                                    }
                                }

                                // For non-Insert types the user may be null. The view receives it
                                // as is, together with the bean and the code.
                                view?.updateStageUser(user, stageBean, isOnStage)
                            }
                        }
                mDisposable.add(disposable)

                // Only Insert records of public.handup reach the view. Updates and removals are
                // only logged.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.handup").recv
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Log.d(TAG, "Signal set hand_up, key:" +
                                    it.key + " value:" + it.value +
                                    " type:" + it.type + " list value:" + it.listValue)
                            if (it.type == SignalType.Insert && view != null) {
                                val hup = YJson.getObj(it.value, HandUpBean::class.java)
                                val key = it.key
                                val user = getUser(key)
                                view?.showHandup(user, hup)
                            }
                        }
                mDisposable.add(disposable)
                // public.room has no observeOn. An "isOver" key whose value is "1"
                // (case-insensitive) ends the class through showError("classOver"), and a "status"
                // key refreshes the room state. Other keys are ignored.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("public.room").recv
                        .subscribe {
                            if ("isOver".equals(it.key, ignoreCase = true)) {
                                if ("1".equals(it.value, ignoreCase = true)) {
                                    Log.d(TAG, "Signal set room, key:" +
                                            it.key + " value:" + it.value +
                                            " type:" + it.type + " list value:" + it.listValue)
                                    view?.showError("classOver")
                                }
                            } else if ("status".equals(it.key, ignoreCase = true)) {
                                Log.d(TAG, "Signal set room, key:" +
                                        it.key + " value:" + it.value +
                                        " type:" + it.type + " list value:" + it.listValue)
                                val stateBean = YJson.getObj(it.value, RoomStateBean::class.java)
                                view?.refreshRoomState(stateBean.status)
                            }
                        }
                mDisposable.add(disposable)

                // Changes in the signal service state go to the room manager, together with the
                // view.
                val signalManager = XBKSodaSDK.getInstance().signalService
                disposable = signalManager.sodaServiceState
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (view != null) {
                                Log.d(TAG, "Signal soda state, key:" +
                                        it.key + " value:" + it.value +
                                        " type:" + it.type + " list value:" + it.listValue)
                                LiveRoomManager.instance!!.handleSodaServiceStatus(it, view)
                            }
                        }

                mDisposable.add(disposable)
                val mediaManager = MediaEventCenter.Instance()

                // Each media session state goes to the manager. On Joined after an earlier
                // publish, audio is unpublished and republished so that the rejoined session
                // carries it again.
                disposable = mediaManager.sessionState
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { sessionState ->
                            LiveRoomManager.instance?.handleSodaMediaStatus(sessionState, view)
                            if (sessionState == SessionState.Joined) {
                                if (hasPublishedVideoAndAudio) {
                                    (audioChannel as XBKRealtimeChannel?)?.publishAudio(false)
                                    (audioChannel as XBKRealtimeChannel?)?.publishAudio(true)
                                }
                            }
                        }
                mDisposable.add(disposable)

                // Network quality is passed to the view without any filtering.
                disposable = mediaManager.networkState
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { networkState ->
                            view?.refreshNetworkStatus(networkState)
                        }
                mDisposable.add(disposable)

                // Only inserted server.log records are handed to the manager's log file update.
                disposable = XBKSodaSDK.getInstance().signalService.getSyncSet("server.log").recv
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (it.type == SignalType.Insert && view != null) {
                                LiveRoomManager.instance!!.updateSodaMediaLogFile(it)
                            }
                        }
                mDisposable.add(disposable)

                // Second-camera streams pass only when the sender is a teacher and the stream is
                // video. The target user is looked up by the manager's second-camera UUID, not by
                // the stream's user id.
                disposable = teacherSecondCameraChannel?.mediaStream
                        ?.filter { t: MediaStream ->
                            val isTeacher = isTeacher(t.userId)
                            isTeacher && t.streamType == MediaStreamType.VideoStream
                        }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            Log.d(TAG, "Second camera Stream, user id:" + it.userId +
                                    " stream id:" + it.streamId + " action:" + it.streamAction +
                                    " type:" + it.streamType)
                            val user = getUser(LiveRoomManager.instance!!.mSecondCameraUUID)
                            if (it.streamAction == MediaStreamAction.Add) {
                                renderSecondCameraVideo(context, it.userId, user)
                            } else {
                                teacherSecondCameraChannel?.stopRender(it.userId)
                                user?.cameraView = null
                                // The view is told about the change only when that user's
                                // isOnStage equals 1. Otherwise the surface is cleared silently.
                                if (user != null && user.isOnStage == 1) {
                                    view?.updateUser(user)
                                }
                            }
                        }
                if (disposable != null) {
                    mDisposable.add(disposable)
                }
                // Second-camera video state is stored on the UUID user. As with streams, the view
                // is updated only for isOnStage 1.
                disposable = teacherSecondCameraChannel?.getVideoState("")
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            Log.d(TAG, "Second Camera Video status, id:" + it.userId +
                                    " status:" + it.status.value)
                            val user = getUser(LiveRoomManager.instance!!.mSecondCameraUUID)
                            if (user != null) {
                                user.videoState = it.status
                            }

                            if (user != null && user.isOnStage == 1) {
                                view?.updateUser(user)
                            }
                        }
                if (disposable != null) {
                    mDisposable.add(disposable)
                }
                // Receivers are registered last, after every subscription has been added.
                init()
            } else {
                view!!.showError("init")
            }
        } else {
            view!!.showError("init")
        }
    }

    /**
     * Stops the main video channel's render for one id. User state is left unchanged.
     */
    fun stopVideo(userId: String) {
        videoChannel?.stopRender(userId)
    }

    /**
     * Stops the render, clears the stored surface and asks updateUser for a video update, which
     * still applies its own visibility filter.
     */
    fun stopVideoAndUpdateUser(userId: String, user: LiveRoomUser?) {
        stopVideo(userId)
        user?.type = UpdateType.UPDATE_VIDEO
        user?.cameraView = null
        updateUser(user)
    }

    /**
     * Any existing render for the id is stopped first, so each id has at most one surface. The new
     * surface has a black background, is placed as a media overlay above other surfaces, and crops
     * to fill. It is returned so the caller can store it on the user.
     */
    fun renderVideo(context: Context, userId: String): SurfaceView {
        videoChannel?.stopRender(userId)
        val remoteSurface = ViERenderer.CreateRemoteRenderer(context, Color.BLACK)
        remoteSurface.setZOrderMediaOverlay(true)
        ViERenderer.setRenderStyle(remoteSurface, ViERenderer.RenderStyle.CropStyle)
        videoChannel?.startRender(userId, remoteSurface)
        return remoteSurface
    }

    /**
     * Renders for the own user, or for another user whose video may be shown. Otherwise it does
     * nothing, and an existing render is not stopped here.
     */
    fun renderVideoAndUpdateUser(context: Context, userId: String, user: LiveRoomUser?) {
        if (user != null && user.isSelf || user != null && user.isVideoCanBeShown) {
            user.cameraView = renderVideo(context, userId)
            user.type = UpdateType.UPDATE_VIDEO
            updateUser(user)
        }
    }

    fun updateBoard(userId: String?, isShow: Boolean) {
        view?.updateBoard(userId, isShow)
    }

    /**
     * Playout starts only when the user allows audio and the view reports it is after start. Every
     * other case, including a null user, stops playout for that id.
     */
    fun playAudio(userId: String?, user: LiveRoomUser?) {
        if (user != null && user.isAudioCanBeShown) {
            if (view != null && view?.isAfterStart() == true) {
                audioChannel?.startPlayout(userId)
                return
            }
        }
        audioChannel?.stopPlayout(userId)
    }

    /**
     * The delayed device-info task is cancelled before the subscriptions are disposed, so it
     * cannot write after teardown. Publishing is stopped before the SDK exits.
     */
    fun exit() {
        HandlerWrap.main().cancelRun(delayTask)
        mDisposable.dispose()
        RtcEngine.SDK().MediaService().Device().CloseCamera()
        AppTools.GetApp().unregisterReceiver(broadcastReceiver)
        AppTools.GetApp().unregisterReceiver(connectivityReceiver)
        (audioChannel as XBKRealtimeChannel?)?.publishAudio(false)
        (videoChannel as XBKRealtimeChannel?)?.publishVideo(false)
        XBKSodaSDK.getInstance().exit()
    }

    /**
     * Any exception while building device info is logged, so it does not escape into the main
     * handler.
     */
    private var delayTask: Runnable? = object : Runnable {

        override fun run() {
            try {
                insertAllDeviceinfo()
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }

        }
    }

    /**
     * Each device value is -1 when the settings flag is -1 or the permission is missing, and
     * otherwise comes from the close-all and mute-all flags. For example, camera flag 0,
     * permission granted and isVideoCloseAll false give camera 1. Background is 1 when the view is
     * after start. The third value passed is fixed at 0, and go-on falls back to false when the
     * own user is unknown.
     */
    private fun insertAllDeviceinfo() {
        var camera = -1
        if (LiveRoomSettingView.mCameraFlag != -1 && view.isCameraPermission()) {
            camera = if (!isVideoCloseAll) 1 else 0
        }

        var audio = -1
        if (LiveRoomSettingView.mVoiceFlag != -1 && view.isRecordPermission()) {
            audio = if (!isAudioMuteAll) 1 else 0
        }

        var background = 0
        if (view?.isAfterStart() == true) {
            background = 1
        }
        LiveRoomManager.instance!!.setDevice(LiveRoomManager.instance!!.mUserId, camera, 0, audio,
                background, getUser(LiveRoomManager.instance!!.mUserId)?.isGoOn ?: false)
    }

    /**
     * Audio is turned off and then on to restart it. Only the video publish result decides whether
     * success or failure is logged. The published flag is set whatever that result is.
     */
    private fun publishVideoAndAudio() {
        (audioChannel as XBKRealtimeChannel?)?.publishAudio(false)
        (audioChannel as XBKRealtimeChannel?)?.publishAudio(true)
        val publishVideo = (videoChannel as XBKRealtimeChannel?)?.publishVideo(true)
        hasPublishedVideoAndAudio = true

        if (publishVideo == true)
            YDCommonLogManager.getInstance().logWithActionName(AppTools.GetApp(), "LiveVideoSuccess", LiveRoomManager.instance!!.getLogMap())
        else
            YDCommonLogManager.getInstance().logWithActionName(AppTools.GetApp(), "LiveVideoFail", LiveRoomManager.instance!!.getLogMap())
    }

    /**
     * The view hears only about the own user, or about valid users who are teachers or are on.
     * Anyone else, and null, is dropped.
     */
    private fun updateUser(user: LiveRoomUser?) {
        if (user != null &&
                (user.isSelf ||
                        (user.isValid &&
                                (user.isTeacher || user.isGoOn)))) {
            view?.updateUser(user)
        }
    }

    /**
     * Goes over every user key except selfUserId (compared case-insensitively). With open true,
     * users whose audio may be played start playout and others are left unchanged. With open
     * false, each one is stopped. A key with no user throws when open is true.
     */
    fun updateAudio(selfUserId: String, open: Boolean) {
        for (userId in mUserMap.keys) {
            if (!userId.equals(selfUserId, ignoreCase = true)) {
                val user = getUser(userId)
                if (open) {
                    if (user != null) {
                        if (user.isAudioCanBeShown) {
                            audioChannel?.startPlayout(user.userId)
                            continue
                        }
                    } else {
                        throw NullPointerException()
                    }
                }
                if (!open) {
                    audioChannel?.stopPlayout(user?.userId)
                }
            }
        }
    }

    /**
     * Like renderVideo but on the second-camera channel, and with media-overlay z-ordering off, so
     * this surface sits below overlay surfaces. The surface is stored on the user, and the view is
     * updated only for isOnStage 1.
     */
    fun renderSecondCameraVideo(context: Context, userId: String, user: LiveRoomUser?) {
        teacherSecondCameraChannel?.stopRender(userId)
        val remoteSurface = ViERenderer.CreateRemoteRenderer(context, Color.BLACK)
        remoteSurface.setZOrderMediaOverlay(false)
        ViERenderer.setRenderStyle(remoteSurface, ViERenderer.RenderStyle.CropStyle)
        teacherSecondCameraChannel?.startRender(userId, remoteSurface)
        user?.cameraView = remoteSurface
        if (user != null && user.isOnStage == 1) {
            view?.updateUser(user)
        }
    }

}
