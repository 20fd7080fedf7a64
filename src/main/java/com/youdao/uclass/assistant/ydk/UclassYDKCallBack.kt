/*
 * Answers the web bridge's login request by opening LoginActivity for a result from the hosting
 * WebViewActivity, which it holds only weakly.
 */
package com.youdao.uclass.assistant.ydk

import com.youdao.jssdk.YDKManager
import com.youdao.jssdk.jsbridge.entity.Message
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.assistant.activity.WebViewActivity
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.uclass.common.ydk.BaseYDKCallBack

import java.lang.ref.WeakReference

class UclassYDKCallBack(activity: WebViewActivity, ydkManager: YDKManager) :
    BaseYDKCallBack(activity, ydkManager) {
    /**
     * Weak, so this callback does not keep the activity alive. It is set once in init from the
     * constructor argument.
     */
    var mWRActivity: WeakReference<WebViewActivity>? = null

    init {
        mWRActivity = WeakReference(activity)
    }

    override fun login(message: Message?) {
        // The activity is looked up through the weak reference on each call, so a collected
        // activity reaches GlobalUtils.isLegalActivity as null.
        if (GlobalUtils.isLegalActivity(mWRActivity?.get())) {
            LoginActivity.startActivityForResult(mWRActivity!!.get()!!, 10914)
        }
    }

}
