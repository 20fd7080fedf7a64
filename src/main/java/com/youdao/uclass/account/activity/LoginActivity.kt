/*
 * Runs the sign-in screen: phone login with a country code and a texted verification code, plus
 * third-party and email login, all handled by one LoginHelper created in initControls. Clicks
 * wired in setListeners call the helper with an inner LoginListener, which on success posts
 * LOGIN_SUCCESS on EventBus, shows a toast and finishes the activity, and on failure only shows a
 * toast. Sending a code starts a CountDownTimer that disables the send button and shows the
 * seconds left, then re-enables the button; onDestroy cancels that timer. The policy links open
 * PDFs through an embedded web viewer.
 */
package com.youdao.uclass.account.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer

import com.youdao.tools.Toaster
import com.youdao.uclass.account.R
import com.youdao.uclass.account.databinding.ActivityLoginBinding
import com.youdao.uclass.account.repository.LoginHelper
import com.youdao.uclass.base.activity.BaseVBLActivity
import com.youdao.uclass.common.router.JumpRouterManager
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.uclass.common.util.ScreenUtils
import com.youdao.ydaccount.internet.LoginException
import com.youdao.ydaccount.login.PhoneOverseasLogin
import com.youdao.ydaccount.login.YDLoginManager

import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseVBLActivity<ActivityLoginBinding>() {

    companion object {
        const val LOGIN_SUCCESS = "login_success"
        const val LOGIN_OUT = "login_out"
        /**
         * Send-code cooldown length and tick period in milliseconds: a 10000 ms run ticking every
         * 1000 ms shows about ten countdown labels.
         */
        const val AUTH_CODE_TIME = 10000L
        const val AUTH_CODE_INTERVAL = 1000L

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        fun startActivityForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
        }
    }

    /**
     * Created in initControls; every call goes through ?., so clicks that arrive before then do
     * nothing.
     */
    private var loginHelper: LoginHelper? = null
    /**
     * Kept so onDestroy can cancel a running countdown; a new timer replaces it on each accepted
     * send click.
     */
    private var mSendCodeTimer: CountDownTimer? = null

    override fun setListeners() {
        viewBinding.tvSendVerificationCode.setOnClickListener {
            // Only emptiness is checked; the code request and the cooldown start together, before
            // SendCodeListener reports whether sending worked.
            if (verifyPhoneNumber()) {
                loginHelper?.requestValidateCode(this, getPhoneNumber(), SendCodeListener())

                // Disabled for the cooldown so repeated taps cannot request more codes; onFinish
                // makes it clickable again.
                viewBinding.tvSendVerificationCode.isClickable = false
                mSendCodeTimer = object :
                    CountDownTimer(AUTH_CODE_TIME, AUTH_CODE_INTERVAL) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates, so 9500 ms remaining shows 9s.
                        viewBinding.tvSendVerificationCode.text = (millisUntilFinished / 1000).toString() + "s"
                        viewBinding.tvSendVerificationCode.setTextColor(Color.BLACK)
                    }

                    override fun onFinish() {
                        viewBinding.tvSendVerificationCode.text = getString(R.string.login_send_value)
                        viewBinding.tvSendVerificationCode.setTextColor(Color.parseColor("#4D72F4"))
                        viewBinding.tvSendVerificationCode.isClickable = true
                    }
                }
                mSendCodeTimer?.start()
            } else {
                Toaster.showMsg(this, getString(R.string.login_invalid_phone_number))
            }
        }

        viewBinding.btnLogin.setOnClickListener {
            // Phone login needs both a non-empty number and a non-empty code; the full
            // plus-prefixed number is sent with the typed code.
            if (verifyPhoneNumber() && verifyCode()) {
               loginHelper?.login(
                   this,
                   YDLoginManager.LoginType.PHONE_OVERSEAS,
                   getPhoneNumber(),
                   getVerCode(),
                   LoginListener(this, YDLoginManager.LoginType.PHONE_OVERSEAS))
            } else {
                Toaster.showMsg(this, getString(R.string.login_invalid_phone_number))
            }
        }

        viewBinding.ivFacebook.setOnClickListener {
            // Third-party and email logins take no typed input; each click builds a fresh
            // LoginListener tagged with its login type.
            loginHelper?.login(
                this,
                YDLoginManager.LoginType.FACEBOOK,
                LoginListener(this, YDLoginManager.LoginType.FACEBOOK))
        }

        viewBinding.ivGoogle.setOnClickListener {
            loginHelper?.login(
                this,
                YDLoginManager.LoginType.GOOGLE,
                LoginListener(this, YDLoginManager.LoginType.GOOGLE))
        }

        viewBinding.ivEmail.setOnClickListener {
            loginHelper?.login(
                this,
                YDLoginManager.LoginType.EMAIL_OVERSEAS,
                LoginListener(this, YDLoginManager.LoginType.EMAIL_OVERSEAS))
        }

        viewBinding.ivPrivacyCheckbox.setOnClickListener{
            // The icon is picked from the old state, then the flag is flipped, so the image shown
            // matches the new value.
            if (loginHelper?.isCheckPrivacy == true) {
                viewBinding.ivPrivacyCheckbox.setImageResource(R.drawable.icon_login_privacy_uncheck)
            } else {
                viewBinding.ivPrivacyCheckbox.setImageResource(R.drawable.icon_login_privacy_checked)
            }
            loginHelper?.isCheckPrivacy = loginHelper?.isCheckPrivacy != true
        }

        viewBinding.tvUTerm.setOnClickListener {
            // The PDF address is substituted into the viewer's url parameter, so the document
            // opens through the viewer page inside the in-app web view.
            val url = String.format(
                "https://drive.google.com/viewerng/viewer?embedded=true&url=%s",
                "https://files.example/8d2a9cc739e45be2656ae3dd8d076431.pdf"
            )
            JumpRouterManager.instance.startWebViewActivity(this, url)
        }

        viewBinding.tvPrivacyPolicy.setOnClickListener {
            val url = String.format(
                "https://drive.google.com/viewerng/viewer?embedded=true&url=%s",
                "https://files.example/d955efcf3ddd8554338c5425f50336cb.pdf"
            )
            JumpRouterManager.instance.startWebViewActivity(this, url)
        }

        viewBinding.tvCustomerPolicy.setOnClickListener {
            val url = String.format(
                "https://drive.google.com/viewerng/viewer?embedded=true&url=%s",
                "https://files.example/a741c14da28c912929ce2e0ea2cef797.pdf"
            )
            JumpRouterManager.instance.startWebViewActivity(this, url)
        }
    }

    override fun initControls(savedInstanceState: Bundle?) {
        loginHelper = LoginHelper()
        // Preselects country code 1, which getPhoneNumber puts after the plus sign.
        viewBinding.tvCountryCode.setCountryForPhoneCode(1)
        fitPad()
    }

    // On tablets, match the privacy row width to the input container once it is laid out
    private fun fitPad() {
        if (ScreenUtils.isPad(this)) {
            viewBinding.containerInputCode.post(Runnable {
                val params = viewBinding.containerPrivacy.layoutParams
                params.width = viewBinding.containerInputCode.width
                // Assigning layoutParams back is what makes the view apply the copied width.
                viewBinding.containerPrivacy.layoutParams = params
            })
        }
    }

    override fun readIntent() {
    }


    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (mSendCodeTimer != null) {
            mSendCodeTimer?.cancel()
            mSendCodeTimer = null
        }
        dismissLoadingDialog()
        super.onDestroy()
    }

    private fun verifyPhoneNumber(): Boolean {
        // Any non-empty text passes.
        return viewBinding.etPhoneNumber.text.toString().isNotEmpty()
    }

    private fun getPhoneNumber(): String {
        // For example, country code 1 and 5551234567 give +15551234567.
        return "+" + viewBinding.tvCountryCode.selectedCountryCode + viewBinding.etPhoneNumber.text.toString()
    }

    private fun verifyCode(): Boolean {
        // getVerCode never returns null, so this is only an emptiness check.
        return !getVerCode().isNullOrEmpty()
    }

    private fun getVerCode(): String {
        return viewBinding.etVerificationCode.text.toString()
    }

    /**
     * Holds the activity it reports to; both outcomes return early when that activity is rejected
     * by GlobalUtils.isLegalActivity.
     */
    inner class LoginListener(
        private val mActivity: Activity,
        private val mLoginType: YDLoginManager.LoginType
    ) : YDLoginManager.LoginListener<String> {

        override fun onSSOComplete() {
            Degod.e("onSSOComplete")
        }

        override fun onSuccess(userName: String?) {
            Degod.e("onSuccess:", userName)
            // When the activity is rejected, nothing runs, not even dismissing the loading dialog.
            if (!GlobalUtils.isLegalActivity(mActivity)) {
                return
            }
            // Posts the plain string LOGIN_SUCCESS so EventBus subscribers elsewhere can react
            // before this screen finishes.
            EventBus.getDefault().post(LOGIN_SUCCESS)
            Toaster.showMsg(mActivity, mActivity.getString(R.string.login_success))
            dismissLoadingDialog()
            mActivity.finish()
        }

        override fun onError(e: LoginException?) {
            if (!GlobalUtils.isLegalActivity(mActivity)) {
                return
            }
            // On failure the screen stays open so the user can retry; only the dialog is closed
            // and a toast shown.
            dismissLoadingDialog()
            Toaster.showMsg(mActivity, mActivity.getString(R.string.login_failed))
            Degod.e("onError:", e)
        }
    }

    /**
     * Reports only by toast; the cooldown timer keeps running whether sending succeeded or failed.
     */
    inner class SendCodeListener : PhoneOverseasLogin.SendCodeListener {

        override fun onCodeSent() {
            Degod.e("onCodeSent")
            Toaster.showMsg(this@LoginActivity, getString(R.string.login_send_verify_code_success))
        }

        override fun onCodeFailed(e: Exception?) {
            Degod.e("onCodeFailed", e)
            Toaster.showMsg(
                this@LoginActivity,
                getString(R.string.login_send_verify_code_failure)
            )
        }

    }
}
