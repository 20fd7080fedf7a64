/*
 * Checks a privacy flag and, if it is set, builds a Params object for the chosen login type and
 * passes it with the listener to YDLoginManager. Separately, requestValidateCode forwards a phone
 * number to PhoneOverseasLogin to send a code. The caller must set isCheckPrivacy to true before
 * calling login. While it is false, every login call only shows a toast. The three-argument
 * overload passes a null phone and code, so it can only reach the manager for types other than
 * PHONE_OVERSEAS.
 */
package com.youdao.uclass.account.repository

import android.text.TextUtils
import com.youdao.tools.Toaster
import com.youdao.uclass.account.R
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.account.activity.LoginActivity.LoginListener
import com.youdao.ydaccount.login.Params
import com.youdao.ydaccount.login.PhoneOverseasLogin
import com.youdao.ydaccount.login.PhoneOverseasLogin.SendCodeListener
import com.youdao.ydaccount.login.YDLoginManager
import com.youdao.ydaccount.login.YDLoginManager.LoginType
import com.youdao.ydaccount.login.YDLoginManager.LoginType.*

class LoginHelper {

    // While false, login shows the not-accepted-privacy toast and returns before any loading
    // dialog or listener call.
    var isCheckPrivacy = false

    fun requestValidateCode(
        activity: LoginActivity,
        phoneNumber: String,
        listener: SendCodeListener
    ) {
        PhoneOverseasLogin.requestValidateCode(
            phoneNumber,
            activity,
            listener
        )
    }

    // With PHONE_OVERSEAS, this overload returns silently at the empty check, because the phone
    // and code are null.
    fun login(
        activity: LoginActivity,
        loginType: LoginType,
        loginListener: LoginListener
    ){
        login(activity, loginType, null, null, loginListener)
    }

    fun login(
        activity: LoginActivity,
        loginType: LoginType,
        phoneNumber: String?,
        validateCode: String?,
        loginListener: LoginListener
    ) {
        if (!isCheckPrivacy) {
            Toaster.showMsg(
                activity,
                activity.getString(R.string.login_not_accept_privacy)
            )
            return
        }
        // This runs before showLoadingDialog, so an empty phone or code returns without showing a
        // dialog or calling the listener.
        if (loginType == PHONE_OVERSEAS &&
            (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(validateCode))
        ) {
            return
        }
        activity.showLoadingDialog()
        when (loginType) {
            PHONE_OVERSEAS -> {
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(validateCode)) {
                    return
                }
                YDLoginManager.getInstance(activity)
                    .login(activity, object : Params() {
                        override fun getLoginType(): LoginType {
                            return loginType
                        }

                        override fun getUserName(): String {
                            // The !! cannot throw here, because the earlier check rejected null
                            // and empty values.
                            return phoneNumber!!
                        }

                        override fun getValidateCode(): String {
                            return validateCode!!
                        }
                    }, loginListener)
            }

            FACEBOOK -> {
                // Facebook, Google and email Params override only getLoginType and supply no user
                // name or code.
                YDLoginManager.getInstance(activity).login(
                    activity, object : Params() {
                        override fun getLoginType(): LoginType {
                            return loginType
                        }
                    }, loginListener
                )
            }

            GOOGLE -> {
                YDLoginManager.getInstance(activity).login(
                    activity, object : Params() {
                        override fun getLoginType(): LoginType {
                            return loginType
                        }
                    }, loginListener
                )
            }

            EMAIL_OVERSEAS -> {
                YDLoginManager.getInstance(activity).login(
                    activity, object : Params() {
                        override fun getLoginType(): LoginType {
                            return loginType
                        }
                    }, loginListener
                )
            }

            else -> {
            }
        }
    }
}
