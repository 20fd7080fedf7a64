/*
 * Answers JS bridge requests from a web page on behalf of the app. getUserInfo is the only one
 * with real content, filling a UserInfo from the account manager; image, voice, share, toast,
 * record and log requests either do nothing or return a fixed boolean. It subclasses
 * BaseHandlerCallback with the activity and YDKManager passed through unchanged.
 */
package com.youdao.xbkhome.view.ydk

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.jssdk.YDKManager
import com.youdao.jssdk.jsbridge.entity.Message
import com.youdao.jssdk.model.ImageInfo
import com.youdao.jssdk.model.ShareInfo
import com.youdao.jssdk.model.UserInfo
import com.youdao.xbkhome.view.ydk.base.BaseHandlerCallback

class XbkHandlerCallback(activity: Activity, ydkManager: YDKManager) :
    BaseHandlerCallback(activity, ydkManager) {
    private val TAG = "XbkHandlerCallback"
    var mHandler = Handler()
    private var durationTime = 0.toLong()
    private var current = 0.toLong()

    override fun getUserInfo(): UserInfo? {
        // Stays null only if the account manager singleton is missing, and then null is returned.
        var userInfo: UserInfo? = null
        val instance = YDAccountInfoManager.getInstance()
        if (instance != null) {
            userInfo = UserInfo()
            val manager = YDAccountInfoManager.getInstance()
            userInfo.isLogin = manager.isLogin()
            userInfo.userName = manager.getNickName()
            userInfo.userAvatar = manager.getUserImageUrl()
            userInfo.userId = manager.getUserId()
            // The login type comes from the user ID prefix: qq12 gives qq, sina34 gives weibo,
            // anything else, including an empty ID, gives mail.
            userInfo.type = if (isQQLogin(manager.getUserId())) "qq" else if (isSinaLogin(manager.getUserId())) "weibo" else "mail"
        }
        return userInfo
    }

    private fun isQQLogin(userid: String): Boolean {
        // An empty ID counts as not a QQ login; the prefix check is case-sensitive.
        return if (!TextUtils.isEmpty(userid)) {
            userid.startsWith("qq")
        } else false
    }

    private fun isSinaLogin(userid: String): Boolean {
        return if (!TextUtils.isEmpty(userid)) {
            userid.startsWith("sina")
        } else false
    }

    /**
     * The three image requests have empty bodies, so nothing is done for them.
     */
    override fun chooseImage(msg: Message?) {
    }

    override fun uploadImage(msg: Message?, localPath: String?, isShowProgressTips: Int) {
    }

    override fun downloadImage(msg: Message?, serverUrl: String?, isShowProgressTips: Int) {
    }

    /**
     * Voice, image and share requests are accepted but do nothing here (login goes to the base
     * class, which asks the app); the boolean results are fixed constants, not outcomes.
     */
    override fun pauseVoice(msg: Message, voice: String?): Boolean {
        return true
    }

    override fun playVoice(msg: Message, url: String, currentTime: Float): Boolean {
        return false
    }

    override fun stopVoice(msg: Message, voice: String?): Boolean {
        return true
    }

    /**
     * Log lines from the page are ignored; the result is always false.
     */
    override fun rLog(jsonLog: String?): Boolean {
        return false
    }

    override fun share(msg: Message?, shareInfo: ShareInfo) {
    }

    override fun previewImage(info: ImageInfo): Boolean {
        return true
    }

    override fun toast(msg: String?, position: String?, duration: Int): Boolean {
        return true
    }

    override fun startRecord(): Boolean {
        return false

    }

    override fun stopRecord(): Boolean {
        return false
    }
}
