/*
 * Supplies the callbacks for the JavaScript bridge, built on an Activity and a YDKManager. Apart
 * from getUserInfo, every override here does nothing and returns a fixed result: true for
 * previewImage, stopVoice, pauseVoice and toast, and false for startRecord, stopRecord, playVoice
 * and rLog. getUserInfo copies the current account into a bridge UserInfo and sorts the login type
 * by the user id prefix.
 */
package com.youdao.xbklive.view.ydk

import android.app.Activity
import android.os.Handler
import android.text.TextUtils

import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.jssdk.YDKManager
import com.youdao.jssdk.jsbridge.entity.Message
import com.youdao.jssdk.model.ImageInfo
import com.youdao.jssdk.model.ShareInfo
import com.youdao.jssdk.model.UserInfo
import com.youdao.xbklive.view.ydk.base.BaseHandlerCallback

class XbkHandlerCallback(activity: Activity, jsBridge: YDKManager) :
        BaseHandlerCallback(activity, jsBridge) {

    override fun chooseImage(msg: Message?) {

    }

    override fun previewImage(info: ImageInfo): Boolean {
        return true
    }

    override fun downloadImage(msg: Message?, serverUrl: String?, isShowProgressTips: Int) {

    }

    override fun uploadImage(msg: Message?, localPath: String?, isShowProgressTips: Int) {

    }

    override fun share(msg: Message?, shareInfo: ShareInfo) {

    }

    override fun startRecord(): Boolean {
        return false
    }

    override fun stopRecord(): Boolean {
        return false
    }

    override fun playVoice(msg: Message, url: String, currentTime: Float): Boolean {
        return false
    }

    override fun stopVoice(msg: Message, localId: String?): Boolean {
        return true
    }

    override fun pauseVoice(msg: Message, serverId: String?): Boolean {
        return true
    }

    override fun toast(msg: String?, position: String?, duration: Int): Boolean {
        return true
    }

    override fun rLog(jsonLog: String?): Boolean {
        return false
    }

    override fun login(msg: Message?) {

    }

    private val TAG = "XbkHandlerCallback"
    override fun getUserInfo(): UserInfo? {
        // Stays null, and is returned as null, when YDAccountInfoManager yields no instance.
        var userInfo = null as UserInfo?
        val baseAccountInfo = YDAccountInfoManager.getInstance()
        if (baseAccountInfo != null) {
            userInfo = UserInfo()
            userInfo.isLogin = baseAccountInfo.isLogin
            userInfo.userName = baseAccountInfo.nickName
            userInfo.userAvatar = baseAccountInfo.userImageUrl
            userInfo.userId = baseAccountInfo.userId
            // Order matters: an id starting with qq gives qq, otherwise one starting with sina
            // gives weibo, and anything else, including an empty id, falls to mail; for example
            // sina_123 gives weibo.
            val type = if (isQQLogin(baseAccountInfo.userId)) "qq"
            else if (isSinaLogin(baseAccountInfo.userId)) "weibo"
            else "mail"
            userInfo.type = type
        }
        return userInfo
    }

    /**
     * Returns false for an empty id; otherwise true only when the id begins with the lowercase
     * prefix, because startsWith is case-sensitive.
     */
    private fun isQQLogin(userid: String): Boolean {
        if (TextUtils.isEmpty(userid))
            return false
        return userid.startsWith("qq")
    }

    /**
     * Same rule as isQQLogin: an empty id gives false, and the sina prefix must match exactly.
     */
    private fun isSinaLogin(userid: String): Boolean {
        if (TextUtils.isEmpty(userid))
            return false
        return userid.startsWith("sina")
    }

    private var current: Long = 0
    private var durationTime: Long = 0
    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that constructs
     * the callback.
     */
    var mHandler = Handler()
}
