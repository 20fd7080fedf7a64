/*
 * Logs out of the account, clears all WebView cookies and posts the string "login_out" on the
 * default EventBus. logout also returns RESULT_OK and finishes the activity, while
 * logoutWithoutFinish leaves it open. updateProfileData copies userId, name and avatar from a JSON
 * string into YDUserManager.
 */
package com.youdao.uclass.account.util

import android.app.Activity
import android.webkit.CookieManager
import com.youdao.uclass.common.constant.Consts
import com.youdao.uclass.common.util.Degod
import com.youdao.ydaccount.login.YDLoginManager
import com.youdao.ydaccount.login.YDUserManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AccountUtil {

    fun logout(activity: Activity) {
        logoutWithoutFinish(activity)

        // RESULT_OK is set only if the activity is not already finishing, but finish is called
        // either way.
        if (!activity.isFinishing) {
            activity.setResult(Activity.RESULT_OK)
        }
        activity.finish()
    }

    fun logoutWithoutFinish(activity: Activity) {
        YDLoginManager.getInstance(activity).logout()

        // 清除webView中的cookie
        CookieManager.getInstance().removeAllCookie();
        EventBus.getDefault().post("login_out")
    }

    fun updateProfileData(jsonString: String) {
        try {
            val jsonObject = JSONObject(jsonString)
            // optString returns an empty string for a missing key, so absent fields overwrite the
            // stored values with empty strings.
            val userId = jsonObject.optString("userId")
            val name = jsonObject.optString("name")
            val image = jsonObject.optString("avatar")
            YDUserManager.getInstance(Consts.application).updateUserId(userId)
            YDUserManager.getInstance(Consts.application).updateImageUrl(image)
            YDUserManager.getInstance(Consts.application).updateUserName(name)
        } catch (e: Exception) {
            // Malformed JSON fails in the JSONObject constructor, before any update call, so
            // nothing is changed and the error is only logged.
            Degod.e(e)
        }
    }
}
