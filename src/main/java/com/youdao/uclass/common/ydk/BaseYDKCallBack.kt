/*
 * Gives a do-nothing HandlerCallback for a YDKManager. Every callback returns null, returns false
 * or has an empty body, so a subclass overrides only the bridge calls it needs and inherits inert
 * answers for the rest. The activity and ydkManager given to the constructor are kept as public
 * read-only properties that overriding methods can use.
 */
package com.youdao.uclass.common.ydk

import android.app.Activity
import com.youdao.jssdk.HandlerCallback
import com.youdao.jssdk.YDKManager
import com.youdao.jssdk.jsbridge.entity.Message
import com.youdao.jssdk.model.AjaxInfo
import com.youdao.jssdk.model.ImageInfo
import com.youdao.jssdk.model.ProductInfo
import com.youdao.jssdk.model.ShareInfo
import com.youdao.jssdk.model.UserInfo

/**
 * YDKManager回调的基本实现类，所有回调均为空实现
 * 子类可以通过继承该类重写自己需要的回调
 */
open class BaseYDKCallBack (val activity: Activity, val ydkManager: YDKManager) : HandlerCallback{
    /**
     * Unless this is overridden, no user info is supplied; getProductInfo below behaves the same
     * way.
     */
    override fun getUserInfo(): UserInfo? {
        return null
    }

    override fun getProductInfo(): ProductInfo? {
        return null
    }

    /**
     * Methods returning Unit, like this one, ignore their message and arguments unless overridden.
     */
    override fun login(message: Message?) {
    }

    override fun share(message: Message?, shareInfo: ShareInfo?) {
    }

    /**
     * Each Boolean-returning callback in this class answers false without acting on its arguments.
     */
    override fun toast(text: String?, tag: String?, duration: Int): Boolean {
        return false
    }

    override fun downloadImage(message: Message?, url: String?, expireTime: Int) {
    }

    override fun rLog(log: String?): Boolean {
        return false
    }

    override fun startRecord(): Boolean {
        return false
    }

    override fun stopRecord(): Boolean {
        return false
    }

    override fun chooseImage(message: Message?) {
    }

    override fun playVoice(message: Message?, url: String?, expireTime: Float): Boolean {
        return false
    }

    override fun pauseVoice(message: Message?, url: String?): Boolean {
        return false
    }

    override fun stopVoice(message: Message?, url: String?): Boolean {
        return false
    }

    override fun uploadImage(message: Message?, localId: String?, expireTime: Int) {
    }

    override fun handleAjaxRequest(message: Message?, ajaxInfo: AjaxInfo?) {
    }

    override fun previewImage(imageInfo: ImageInfo?): Boolean {
        return false
    }

}
