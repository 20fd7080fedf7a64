/*
 * Base view model with the same teacher check and channel lookups as the live presenter. When the
 * SDK media service is absent, each lookup returns null without showing any error.
 */
package com.youdao.xbklive.base

import com.youdao.xbkcommon.base.mvvm.BaseViewModel
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.media.IMediaChannel
import com.youdao.xbksdk.sdk.media.MediaChannelType
import io.reactivex.disposables.CompositeDisposable

open class XbkLiveBaseViewModel : BaseViewModel() {

    /**
     * CompositeDisposable for gathering Rx subscriptions so they can be disposed of together.
     */
    var mDisposable = CompositeDisposable()

    open fun isTeacher(userId: String): Boolean {
        return userId.startsWith("#")
    }

    /**
     * Looks up the Live channel again on each access.
     */
    open val shareChannel: IMediaChannel? get() {
        if (XBKSodaSDK.getInstance().mediaService == null) {
            return null
        }
        return XBKSodaSDK.getInstance().mediaService.getMediaChannel(
            MediaChannelType.Live
        )
    }

    /**
     * The Realtime channel, as the presenter's getAudioChannel.
     */
    open fun getAudioChannel(): IMediaChannel? {
        if (XBKSodaSDK.getInstance().mediaService == null) {
            return null
        }
        return XBKSodaSDK.getInstance().mediaService.getMediaChannel(
            MediaChannelType.Realtime
        )
    }

    open fun getVideoChannel(): IMediaChannel? {
        if (XBKSodaSDK.getInstance().mediaService == null) {
            return null
        }
        return XBKSodaSDK.getInstance().mediaService.getMediaChannel(
            MediaChannelType.Realtime
        )
    }
}
