/*
 * Base presenter for live-room screens. It keeps a lazily filled map from user id to LiveRoomUser,
 * treats ids starting with "#" as teachers, and looks up SDK media channels by type. Each channel
 * getter queries the XBKSodaSDK singleton on every access. When the media service is absent, the
 * getter reports "unknown" to the view and returns null, so callers must handle null.
 */
package com.youdao.xbklive.base

import android.text.TextUtils
import com.youdao.xbkcommon.base.mvp.XbkMvpPresenter
import com.youdao.xbklive.data.LiveRoomUser
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.media.IMediaChannel
import com.youdao.xbksdk.sdk.media.MediaChannelType
import io.reactivex.disposables.CompositeDisposable

open class XbkLiveBasePresenter<V : XbkLiveMvpView> : XbkMvpPresenter<V>() {

    /**
     * Entries are created by getUser; resetUser only changes entries that already exist.
     */
    var mUserMap: MutableMap<String, LiveRoomUser> = HashMap()
    /**
     * CompositeDisposable that can gather Rx subscriptions so they can be disposed of together.
     */
    var mDisposable = CompositeDisposable()


    /**
     * True only when the first character is "#", e.g. "#12" but not "12#".
     */
    open fun isTeacher(userId: String): Boolean {
        return userId.startsWith("#")
    }

    /**
     * Returns null for a null or empty id. Otherwise, the first call creates and stores a user
     * with only the id set, and later calls return that same instance.
     */
    open fun getUser(userId: String?): LiveRoomUser? {
        if (TextUtils.isEmpty(userId)) {
            return null
        }
        var user = mUserMap?.get(userId)
        if (user == null) {
            user = LiveRoomUser(userId!!, null, null, null, null, null, 0, 0, null)
            mUserMap?.put(userId, user)
        }
        return user
    }

    /**
     * Never creates a user: an unknown id gives null.
     */
    open fun resetUser(userId: String): LiveRoomUser? {
        val user = mUserMap?.get(userId)
        user?.resetUser()
        return user
    }

    open val shareChannel: IMediaChannel? get() {
        if (XBKSodaSDK.getInstance().mediaService == null) {
            getView().showError("unknown")
            return null
        }
        return XBKSodaSDK.getInstance().mediaService.getMediaChannel(
            MediaChannelType.Live
        )
    }

    open val audioChannel: IMediaChannel? get() {
        if (XBKSodaSDK.getInstance().mediaService == null) {
            getView().showError("unknown")
            return null
        }
        return XBKSodaSDK.getInstance().mediaService.getMediaChannel(
            MediaChannelType.Realtime
        )
    }

    open val videoChannel: IMediaChannel? get() {
        if (XBKSodaSDK.getInstance().mediaService == null) {
            getView().showError("unknown")
            return null
        }
        return XBKSodaSDK.getInstance().mediaService.getMediaChannel(
            MediaChannelType.Realtime
        )
    }

    open val teacherSecondCameraChannel: IMediaChannel? get() {
        if (XBKSodaSDK.getInstance().mediaService == null) {
            getView().showError("unknown")
            return null
        }
        return XBKSodaSDK.getInstance().mediaService.getMediaChannel(
            MediaChannelType.Group
        )
    }
}
