/*
 * Holds one live-room user's profile, device info, network, audio and video state, and derives
 * display flags by combining these with global state from LiveRoomManager and the settings mirror
 * flag. Identity rests on userId alone, so a changed copy still matches the same user in sets and
 * maps. resetUser clears session state but keeps userId, trophy and isAuthorize.
 */
package com.youdao.xbklive.data

import android.view.SurfaceView

import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbklive.view.device.LiveRoomSettingView
import com.youdao.xbksdk.sdk.media.AudioState
import com.youdao.xbksdk.sdk.media.NetworkState
import com.youdao.xbksdk.sdk.media.VideoState

/**
 * 直播间内的用户信息
 * 包含：用户的基本信息、网络状态、设备状态等
 */
data class LiveRoomUser(
    val userId: String,
    var userInfo: User?,
    var deviceInfo: DeviceInfo?,
    var networkState: NetworkState?,
    var videoState: VideoState?,
    var audioState: AudioState?,
    var volumeLevel: Int = 0, //麦克风音量
    var trophy: Int = 0,
    var cameraView: SurfaceView?,
    var type: UpdateType = UpdateType.UPDATE_VIDEO,
    var isOnStage: Int = 0, //0:未上麦
    var isGoOn: Boolean = false, //是否在SDK的媒体中
    var isHandup: Boolean = false, //是否举手
    var isAuthorize: Boolean = false, //班级助手是否邀请过用户上麦
    var isAudioStreamOn: Boolean = false,  //音频是否在播放
    var isVideoStreamOn: Boolean = false,  //视频是否在播放
) {
    /**
     * Computed once at construction from the id prefix; userId is immutable, so this never
     * changes.
     */
    val isTeacher = userId.startsWith("#")
    
    /**
     * 用 userId 判断是否相同
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LiveRoomUser
        // Every state field is ignored, so two snapshots of one user with different states compare
        // equal; hashCode uses the same key.
        return userId == other.userId
    }
    
    override fun hashCode(): Int {
        return userId.hashCode()
    }
    
    /**
     * 复制一份用户数据
     */
    fun clone(): LiveRoomUser {
        // copy() is shallow: userInfo, deviceInfo and cameraView are shared with the original.
        return copy()
    }
    
    /**
     * 判断 user 是否有效
     */
    val isValid: Boolean get() {
        // True only when both userInfo and deviceInfo are non-null.
        return userInfo?.let {
            deviceInfo?.let {
                true
            }
        } ?: false
    }
    
    /**
     * 判断是否为自己
     */
    val isSelf: Boolean get() {
        // Case-insensitive; if the manager or its id is null, this yields false.
        return userId.equals(LiveRoomManager.instance?.mUserId, true)
    }
    
    /**
     * 是否需要left right 翻转
     */
    val needMirrorCamera: Boolean
        get() = isSelf && LiveRoomSettingView.mMirrorFlag == 1
    
    /**
     * 判断摄像头是否状态可用
     * 这里只判断设备状态和是否在后台，没有判断视频状态
     */
    val isCameraEnabled: Boolean get() {
        return deviceInfo?.let {
            it.camera?.let {
                // Needs deviceInfo, a camera entry, status 1 and a foreground app; any null along
                // the way gives false.
                it.status == 1 && !isBackground
            } ?: false
        } ?: false
    }
    
    /**
     * 判断麦克风是否状态可用
     * 这里只判断设备状态和是否在后台，没有判断音频状态
     */
    val isMicroPhoneEnabled: Boolean get() {
        return deviceInfo?.let {
            it.microphone?.let {
                // Same rule as the camera check, applied to the microphone entry.
                it.status == 1 && !isBackground
            } ?: false
        } ?: false
    }
    
    /**
     * 判断摄像头流是否可用
     * 这里判断了设备、摄像头 view、视频状态，没有判断音频状态
     */
    val isCameraStreamAvailable: Boolean get() {
        // Adds a non-null view and a FirstImage or RecoverImage video state to the camera check.
        return isCameraEnabled && null != cameraView && isVideoOpen
    }
    
    /**
     * 判断视频是否开启
     */
    val isVideoOpen: Boolean get() {
        return videoState == VideoState.FirstImage || videoState == VideoState.RecoverImage
    }
    
    /**
     * 判断是否掉线
     */
    val isOffline: Boolean get() {
        // A user whose camera is disabled is never reported offline, even with DisconnectedImage.
        return isCameraEnabled && (videoState == VideoState.DisconnectedImage)
    }
    
    /**
     * 判断用户是否在后台
     */
    val isBackground: Boolean get() {
        return deviceInfo?.let {
            // Only foreground 0 counts as background; null deviceInfo gives false.
            it.foreground == 0
        } ?: false
    }
    
    /**
     * 判断视频是否可以展示
     * 这里的展示条件是：摄像头可用，且 SDK 回调了视频，且不是简易模式下未上台的同学
     */
    val isVideoCanBeShown: Boolean get() {
        // Requires LiveRoomManager.instance to be set, since !! throws otherwise. Example: in easy
        // mode, a classmate with isOnStage 0 gets false even with the stream on, while the teacher
        // gets true.
        return isCameraEnabled && isVideoStreamOn && (!LiveRoomManager.instance!!.isEasyMode || isOnStage != 0 || !isClassMate)
        
    }
    
    /**
     * 判断音频是否可以展示
     * 这里的展示条件是：麦克风可用，且 SDK 回调了音频，且不是简易模式下未上台的同学
     */
    val isAudioCanBeShown: Boolean get() {
		return isMicroPhoneEnabled && isAudioStreamOn && (!LiveRoomManager.instance!!.isEasyMode || isOnStage != 0 || !isClassMate)
    }
    
    /**
     * 是否为第二摄像头
     */
    val isSecondCamera: Boolean get() {
        // A null manager or second-camera id yields false, since userId is never null.
        return userId == LiveRoomManager.instance?.mSecondCameraUUID
    }
    
    /**
     * 判断是否为同学身份，刨除老师、自己、第二摄像头
     */
    val isClassMate: Boolean get() {
        return !isSelf && !isTeacher && !isSecondCamera
    }
    
    /**
     * 重置用户数据
     */
    fun resetUser() {
        userInfo = null
        deviceInfo = null
        networkState = null
        videoState = null
        audioState = null
        volumeLevel = 0
        cameraView = null
        // Back to the constructor default, not to null.
        type = UpdateType.UPDATE_VIDEO
        isOnStage = 0
        isGoOn = false
        isHandup = false
        isAudioStreamOn = false
        // trophy and isAuthorize keep their values across a reset.
        isVideoStreamOn = false
    }
}
