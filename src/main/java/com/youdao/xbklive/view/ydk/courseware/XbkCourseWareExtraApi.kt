/*
 * Extends the slideshow bridge handlers with three sync callbacks the courseware page can invoke:
 * ready, update a keyed child, and remove a keyed child. Each handler reads the weak view
 * inherited from XbkExtraApi and forwards only while that view is alive and is a CourseWareBoard;
 * otherwise the message is only logged. The inherited sendPPTInfo and postAnswer handlers remain
 * available.
 */
package com.youdao.xbklive.view.ydk.courseware

import android.util.Log

import com.youdao.jssdk.common.util.YDKMsgUtils
import com.youdao.jssdk.jsbridge.JsBridgeInterface
import com.youdao.jssdk.jsbridge.entity.Message
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler
import com.youdao.xbklive.view.board.coursewareboard.CourseWareBoard
import com.youdao.xbklive.view.ydk.XbkExtraApi

class XbkCourseWareExtraApi(view: CourseWareBoard) : XbkExtraApi(view) {

    @JsBridgeInterface
    fun syncReady() = object : BaseJsHandler() {
        override fun handle(message: Message) {
            Log.d("syncReady","syncReady")
            // The is-check guards the cast, because the inherited reference is typed as
            // BaseWebView even though this constructor accepts only a CourseWareBoard.
            if (mWRView!=null&&mWRView!!.get()!=null&&mWRView!!.get() is CourseWareBoard){
                (mWRView!!.get() as CourseWareBoard).syncReady()
            }
        }
    }

    @JsBridgeInterface
    fun syncUpdateChild() = object : BaseJsHandler() {
        override fun handle(message: Message) {
            // An absent key or value arrives as an empty string and is still forwarded to the
            // board.
            val key = YDKMsgUtils.optString(message, "key", "")
            val value = YDKMsgUtils.optString(message, "value", "")
            Log.d("syncUpdateChild","key = $key,value = $value")
            if (mWRView!=null&&mWRView!!.get()!=null&&mWRView!!.get() is CourseWareBoard){
                (mWRView!!.get() as CourseWareBoard).syncUpdateChild(key,value)
            }
        }
    }

    @JsBridgeInterface
    fun syncRemoveChild() = object : BaseJsHandler() {
        override fun handle(message: Message) {
            // An absent key becomes an empty string, and that empty key is still passed to
            // syncRemoveChild.
            val key = YDKMsgUtils.optString(message, "key", "")
            Log.d("syncRemoveChild","key = $key")
            if (mWRView!=null&&mWRView!!.get()!=null&&mWRView!!.get() is CourseWareBoard){
                (mWRView!!.get() as CourseWareBoard).syncRemoveChild(key)
            }
        }
    }
}
