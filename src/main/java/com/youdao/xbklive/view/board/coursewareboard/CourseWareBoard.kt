/*
 * Web board that keeps courseware authorization data in step between the shared
 * "public.courseware" sync set and the page's JS bridge. Local changes are written into the sync
 * set under prefixed keys. Incoming sync events are handed to the courseware YDK manager built in
 * initYDK. The readiness signal goes to a registered listener. initYDK must run before sync events
 * arrive, because each forwarding method checks the manager's type and drops the event otherwise.
 */
package com.youdao.xbklive.view.board.coursewareboard

import android.app.Activity
import android.content.Context
import android.util.AttributeSet

import com.google.gson.JsonObject
import com.youdao.jssdk.HandlerCallback
import com.youdao.xbklive.R
import com.youdao.xbklive.view.base.BaseSubWebView
import com.youdao.xbklive.view.base.BaseWebView
import com.youdao.xbklive.view.ydk.XbkHandlerCallback
import com.youdao.xbklive.view.ydk.courseware.XbkCourseWareExtraApi
import com.youdao.xbklive.view.ydk.courseware.XbkCourseWareYdkManager
import com.youdao.xbksdk.sdk.XBKSodaSDK

class CourseWareBoard(context: Context?, attrs: AttributeSet?) : BaseWebView(context, attrs) {

    companion object {
        const val COURSE_WARE_AUTHORIZE = "0"
        const val COURSE_WARE_CANCEL_AUTHORIZE = "1"
        const val COURSE_WARE_CLEAR_AUTHORIZE = "2"
    }

    private var mOnSyncReadyListener: OnSyncReadyListener? = null

    init {
        setOnTouchEnable(false)
    }


    /**
     * Builds the extra API bound to this view and a manager that wraps the inner webView child. A
     * handler callback is created only when the context is an Activity; in any case, whatever
     * mHandlerCallback holds is then handed to the manager.
     */
    override fun initYDK() {
        mExtraApi = XbkCourseWareExtraApi(this)
        mYdkManager = XbkCourseWareYdkManager(context, mExtraApi, findViewById<BaseSubWebView>(R.id.webView))

        mContext?.let {
            if (it is Activity) {
                // mYdkManager is non-null here because it was assigned two statements above.
                mHandlerCallback = XbkHandlerCallback(it, mYdkManager!!)
            }
        }

        mYdkManager?.handlerCallback = mHandlerCallback as HandlerCallback?
    }

    /**
     * 同步数据
     * @param key 要同步的source_id
     * @param value 同步的授权数据
     */
    fun syncUpdateChild(key: String?, value: String?) {
        // A null key or value makes the call a no-op, so nothing is written to the sync set.
        if (key == null || value == null) {
            return
        }
        val courseWareSet = XBKSodaSDK.getInstance().signalService.getSyncSet("public.courseware")
        // Stored under the prefixed key, so key "42" becomes "#teacherId^42".
        courseWareSet.insert(compUserIdToKey(key), value)
    }

    /**
     * 删除同步数据
     * @param key 要删除同步的source_id
     */
    fun syncRemoveChild(key: String?) {
        // There is no null check here: a null or blank key is mapped to "" before remove is
        // called.
        val courseWareSet = XBKSodaSDK.getInstance().signalService.getSyncSet(
                "public.courseware")
        courseWareSet.remove(compUserIdToKey(key))
    }

    /**
     * Null or whitespace-only keys map to ""; any other key is prefixed with "#teacherId^"
     * unchanged, without trimming.
     */
    private fun compUserIdToKey(key: String?): String {
        val source = key ?: return ""
        return if (source.trim().isEmpty()) "" else "#teacherId^" + source
    }

    /**
     * 同步初始化，返回所有同步数据
     * @param data 同步的授权数据
     */
    fun syncInit(data: JsonObject?) {
        // If the manager is missing or of another type, the snapshot is silently dropped.
        if (mYdkManager is XbkCourseWareYdkManager) {
            (mYdkManager as XbkCourseWareYdkManager).syncInit(data)
        }
    }

    /**
     * 同步更新数据，指受到新的授权
     * @param key 收到授权的source_id
     * @param data 同步的授权数据
     */
    fun onSyncChildUpdate(key: String?, data: String?) {
        if (mYdkManager is XbkCourseWareYdkManager) {
            (mYdkManager as XbkCourseWareYdkManager).onSyncChildUpdate(key, data)
        }
    }

    /**
     * 更新同步数据，指授权关闭，或者清理授权事件
     * @param key 授权被关闭的source_id
     */
    fun onSyncChildRemove(key: String?) {
        if (mYdkManager is XbkCourseWareYdkManager) {
            (mYdkManager as XbkCourseWareYdkManager).onSyncChildRemove(key)
        }
    }

    /**
     * 同步准备完成
     */
    fun syncReady() {
        // Does nothing if no listener was registered.
        mOnSyncReadyListener?.onSyncReady()
    }

    interface OnSyncReadyListener {
        fun onSyncReady()
    }

    /**
     * Passing null unregisters the current listener.
     */
    fun initOnSyncReadyListener(onSyncReadyListener: OnSyncReadyListener?) {
        mOnSyncReadyListener = onSyncReadyListener
    }

}
