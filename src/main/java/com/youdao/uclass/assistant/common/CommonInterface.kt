/*
 * Builds three singletons in the companion object that implement library interfaces for logging,
 * navigation and account data. The router forwards each request straight to a static start helper
 * of the matching activity, adding nothing but a tools setup step for the two xbk screens. The
 * account object holds no state of its own: every getter asks YDUserManager or YDLoginManager,
 * looked up with Consts.application, for the value at call time. Callers use these objects only
 * through their interfaces.
 */
package com.youdao.uclass.assistant.common

import android.app.Activity
import android.content.Context
import com.youdao.commoninfo.info.base.YDBaseAccountInfo
import com.youdao.commoninfo.interfaces.LogInterface
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.assistant.activity.DevModeActivity
import com.youdao.uclass.assistant.activity.WebViewActivity
import com.youdao.uclass.common.constant.Consts
import com.youdao.uclass.common.router.JumpRouter
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbklive.activity.LiveSettingPreviewActivity
import com.youdao.xbklive.activity.XbkReplayPLayActivity
import com.youdao.ydaccount.login.YDLoginManager
import com.youdao.ydaccount.login.YDUserManager

class CommonInterface {
    companion object {
        val logInterface = object :LogInterface{
            override fun logMap(p0: Context?, p1: MutableMap<String, String>?) {

            }

            override fun logOnPause(p0: Context?) {

            }

            override fun logOnResume(p0: Context?) {

            }

            override fun logOnlyName(p0: Context?, p1: String?) {
            }

            override fun logStrings(p0: Context?, p1: String?, p2: String?) {
            }

            override fun logWithActionName(p0: Context?, p1: String?, p2: MutableMap<String, String>?) {
            }

            override fun logWithServerKeyAndActionName(p0: Context?, p1: String?, p2: String?, p3: MutableMap<String, String>?) {
            }

        }
        /**
         * Each override passes its arguments unchanged to one activity's start helper, so the two
         * web view overloads differ only in whether a title is given.
         */
        val jumpRouter = object :JumpRouter(){
            override fun startWebViewActivity(context: Context, url: String) {
                WebViewActivity.startActivity(context, url)
            }

            override fun startWebViewActivity(context: Context, url: String, title: String) {
                WebViewActivity.startActivity(context, url, title)
            }

            override fun startDevModeActivity(context: Context) {
                DevModeActivity.startActivity(context)
            }

            // context, liveId and title are nullable here and passed on unchecked.
            override fun startXbkReplayPlayActivity(context: Context?, liveId: Long?, title: String?, playbackUrl: String) {
                // AppTools.Init runs with the same key before both xbk activities start, so each
                // route sets it up on its own and neither depends on the other having run first.
                AppTools.Init("wytools.xbk")
                XbkReplayPLayActivity.startXbkReplayPLayActivity(context, liveId, title, playbackUrl)
            }

            override fun startXbkLiveSettingsActivity(context: Context?, liveId: Long?, title: String?, currentStudent: Int?, startTime: Long?, endTime: Long?, nickName: String?) {
                AppTools.Init("wytools.xbk")
                LiveSettingPreviewActivity.startLiveSettingPreviewActivity(context, liveId, title, currentStudent, startTime, endTime, nickName)
            }

        }

        /**
         * Every getter reads the current value from the manager when called, so a login or logout
         * is seen on the next call without refreshing this object.
         */
        val accountInfo= object : YDBaseAccountInfo() {
            override fun getNickName(): String? {
                return YDUserManager.getInstance(Consts.application).userName
            }

            override fun getOriginalUserId(): String? {
                return YDUserManager.getInstance(Consts.application).userId
            }

            override fun isLogin(): Boolean {
                return YDLoginManager.getInstance(Consts.application).isLogin
            }

            // A null activity makes this do nothing; otherwise requestCode is passed through so
            // the caller's onActivityResult can match the login result.
            override fun loginForResult(activity: Activity?, requestCode: Int) {
                activity?.let { LoginActivity.startActivityForResult(it, requestCode) }
            }

            override fun getUserImageUrl(): String? {
                return YDUserManager.getInstance(Consts.application).imageUrl
            }

            override fun getUserId(): String? {
                return YDUserManager.getInstance(Consts.application).ydUserId
            }

            // The cookie getters return the manager's values unchanged and are nullable, so
            // callers must handle a missing cookie; getCookieHeader alone declares a non-null map.
            override fun getLoginCookie(): String? {
                return YDUserManager.getInstance(Consts.application).loginCookie
            }

            override fun getSessionCookie(): String? {
                return YDUserManager.getInstance(Consts.application).sessionCookie
            }

            override fun getPersistCookie(): String? {
                return YDUserManager.getInstance(Consts.application).persistCookie
            }

            override fun getCookieString(): String? {
                return YDUserManager.getInstance(Consts.application).cookieString
            }

            override fun getCookieHeader(): MutableMap<String, String> {
                return YDUserManager.getInstance(Consts.application).cookieHeader
            }
        }
    }
}
