/*
 * Tracks the second-camera stream for the presenter. An Add renders it at once, while any other
 * action schedules its removal 3000 ms later through the main handler. The pending removal is kept
 * in presenter.removeSecondCamera, so a re-add within that window cancels it and the view is not
 * torn down. While a removal is pending, further non-Add actions are ignored.
 */
package com.youdao.xbklive.presenter

import android.content.Context
import android.util.Log

import com.youdao.xbkcommon.handler.HandlerWrap
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbksdk.sdk.media.MediaStream
import com.youdao.xbksdk.sdk.media.MediaStreamAction

import io.reactivex.functions.Consumer

class SecondCameraStreamConsumer(private val presenter: XbkLiveRoomPresenter, private val context: Context) : Consumer<MediaStream> {

    override fun accept(stream: MediaStream) {
        Log.d(XbkLiveRoomPresenter.TAG, "Second Camera Stream, user id:${stream.userId} stream id:${stream.streamId} action:${stream.streamAction} type:${stream.streamType}")
        // The user is looked up before the action is checked, so the removal runnable captures
        // this same user object.
        val user = presenter.getUser(LiveRoomManager.getInstance()!!.mSecondCameraUUID)
        when (stream.streamAction) {
            MediaStreamAction.Add -> {
                if (presenter.removeSecondCamera != null) {
                    HandlerWrap.main().cancelRun(presenter.removeSecondCamera)
                    presenter.removeSecondCamera = null
                }
                presenter.renderSecondCameraVideo(context, stream.userId, user)
            }
            else -> {
                if (presenter.removeSecondCamera == null) {
                    presenter.removeSecondCamera = Runnable {
                        presenter.teacherSecondCameraChannel?.stopRender(stream.userId)
                        presenter.view?.removeSecondCamera(user)
                        presenter.resetUser(LiveRoomManager.getInstance()!!.mSecondCameraUUID)
                    }
                    HandlerWrap.main().delayRun(presenter.removeSecondCamera, 3000)
                } else {
                    //已存在流关闭倒数时，直接忽略不处理
                }
            }
        }
    }
}
