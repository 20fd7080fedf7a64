/*
 * A debug screen whose buttons each trigger one login, Firebase, key-value storage, network,
 * permission, printing or navigation action and log what comes back through Degod. All wiring
 * happens in setListeners, which also registers the activity-result launchers and observes the
 * email sign-in handler. readIntent stores the activity in mContext, and the permission checks and
 * toasts read that field. The live-room button runs a chain: getPermissions asks for the camera
 * permission, getRecordPermission then asks for audio, and enterRoomReal sends the entry request
 * only once both are granted.
 */
package com.youdao.uclass.assistant.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.print.PrintManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.print.PrintHelper
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthAnonymousUpgradeException
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.firebase.ui.auth.data.model.FlowParameters
import com.firebase.ui.auth.data.remote.EmailSignInHandler
import com.firebase.ui.auth.ui.FragmentBase
import com.firebase.ui.auth.ui.email.EmailActivity
import com.firebase.ui.auth.viewmodel.ResourceObserver
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.retrofitlib.MyCallback
import com.youdao.retrofitlib.ResponseError
import com.youdao.retrofitlib.RetrofitManager
import com.youdao.support.permission.PermissionHelper
import com.youdao.support.permission.PermissionRequestListener
import com.youdao.uclass.account.activity.EditProfileActivity
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.account.constant.HttpConsts
import com.youdao.uclass.account.util.AccountUtil
import com.youdao.uclass.assistant.R
import com.youdao.uclass.base.activity.BaseActivity
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.util.KVUtil
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.PermissionAdaptUtils
import com.youdao.xbkcommon.utils.Toaster
import com.youdao.ydaccount.internet.LoginException
import com.youdao.ydaccount.login.Params
import com.youdao.ydaccount.login.PhoneOverseasLogin
import com.youdao.ydaccount.login.YDLoginManager
import org.json.JSONObject

/**
 * Each button click is independent; apart from mContext the activity keeps no state between
 * clicks, so results are only visible in the log.
 */
class DemoActivity : BaseActivity() {

    /**
     * Set only in readIntent and null before then; the permission helpers, PermissionAdaptUtils
     * and the toasts all receive it as is.
     */
    var mContext: Context? = null

    /**
     * The layout must contain every button and edit-text id looked up in setListeners, because
     * calling setOnClickListener on a missing view throws.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_demo
    }

    /**
     * No intent extras are read here; the activity just captures itself as the context.
     */
    override fun readIntent() {
        mContext = this
    }

    override fun initControls(savedInstanceState: Bundle?) {

    }

    /**
     * registerForActivityResult must run before the activity reaches the started state, so this
     * wiring has to happen during creation rather than on a later click.
     */
    override fun setListeners() {
        findViewById<Button>(R.id.btn_google_login).setOnClickListener {
            // The anonymous Params overrides only the login type, so every other Params value
            // keeps its default; the listener just logs each of the three callbacks.
            YDLoginManager.getInstance(this).login(
                    this,
                    object : Params() {
                        override fun getLoginType(): YDLoginManager.LoginType {
                            return YDLoginManager.LoginType.GOOGLE
                        }
                    },
                    object : YDLoginManager.LoginListener<String> {
                        override fun onSSOComplete() {
                            Degod.e("onSSOComplete")
                        }

                        override fun onSuccess(value: String) {
                            Degod.e("onSuccess:", value)
                        }

                        override fun onError(e: LoginException?) {
                            Degod.e("onError:", e)
                        }

                    });
        }

        findViewById<Button>(R.id.btn_facebook_login).setOnClickListener {
            // Same flow as the Google button, differing only in the FACEBOOK login type.
            YDLoginManager.getInstance(this).login(
                    this,
                    object : Params() {
                        override fun getLoginType(): YDLoginManager.LoginType {
                            return YDLoginManager.LoginType.FACEBOOK
                        }
                    },
                    object : YDLoginManager.LoginListener<String> {
                        override fun onSSOComplete() {
                            Degod.e("onSSOComplete")
                        }

                        override fun onSuccess(value: String) {
                            Degod.e("onSuccess:", value)
                        }

                        override fun onError(e: LoginException?) {
                            Degod.e("onError:", e)
                        }

                    });
        }

        findViewById<Button>(R.id.btn_send_code).setOnClickListener {

            // Sends a validation code to a fixed number; the received code must then be typed into
            // et_ver_code before the phone-code login button is pressed.
            PhoneOverseasLogin.requestValidateCode(
                    "+10005550100",
                    this,
                    object : PhoneOverseasLogin.SendCodeListener {
                        override fun onCodeSent() {
                            Degod.e("onCodeSent")
                        }

                        override fun onCodeFailed(e: Exception?) {
                            Degod.e("onCodeFailed", e)
                        }
                    })
        }

        findViewById<Button>(R.id.btn_phone_code_login).setOnClickListener {
            val verCodeEt = findViewById<EditText>(R.id.et_ver_code)
            // Read when the button is clicked and captured by the Params object, so an empty field
            // is passed on as an empty code.
            val verCode = verCodeEt.text.toString()
            YDLoginManager.getInstance(this).login(
                    this,
                    object : Params() {
                        override fun getLoginType(): YDLoginManager.LoginType {
                            return YDLoginManager.LoginType.PHONE_OVERSEAS
                        }

                        // Returns the same number that requestValidateCode sent the code to, so
                        // the entered code belongs to this user name.
                        override fun getUserName(): String {
                            return "+10005550100"
                        }

                        override fun getValidateCode(): String {
                            return verCode
                        }
                    },
                    object : YDLoginManager.LoginListener<String> {
                        override fun onSSOComplete() {
                            Degod.e("onSSOComplete")
                        }

                        override fun onSuccess(value: String) {
                            Degod.e("onSuccess:", value)
                        }

                        override fun onError(e: LoginException?) {
                            Degod.e("onError:", e)
                        }

                    });
        }

        findViewById<Button>(R.id.btn_register_email).setOnClickListener {

            // Creates a Firebase account from fixed credentials; a second click fails because the
            // account already exists, and both outcomes only log the task.
            Firebase.auth
                    .createUserWithEmailAndPassword("demo.user@mail.example", "<PASSWORD>")
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Degod.e("success", task)
                        } else {
                            Degod.e("failure", task)
                        }
                    }

        }

        findViewById<Button>(R.id.btn_email_login).setOnClickListener {

            val currentAuth = Firebase.auth
            Degod.e("currentAuth ", currentAuth.currentUser)
            // getIdToken(false) reuses the cached token unless it has expired; when no user is
            // signed in the ?. chain skips the request and only the log line above runs.
            currentAuth.currentUser?.getIdToken(false)?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Degod.e("success", task)
                } else {
                    Degod.e("failure", task)
                }
            }
        }

        // Choose authentication providers - 配置验证方式
        val providers = arrayListOf(
                AuthUI.IdpConfig.EmailBuilder().build(),
                AuthUI.IdpConfig.PhoneBuilder().build(),
                AuthUI.IdpConfig.GoogleBuilder().build(),
                AuthUI.IdpConfig.FacebookBuilder().build(),
                AuthUI.IdpConfig.TwitterBuilder().build())

        // Results from this launcher are forwarded to onSignInResult, which logs them by result
        // code.
        val signInLauncher = registerForActivityResult(
                FirebaseAuthUIActivityResultContract()
        ) { res ->
            this@DemoActivity.onSignInResult(res)
        }

        // create signInIntent
        val signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers).build()

        // initiate the signInHandler
        val signInHandler = ViewModelProvider(this).get(EmailSignInHandler::class.java)
                .initWith(null)

        // Both observer callbacks funnel their IdpResponse into this local function.
        fun handleResponse(response: IdpResponse?) {}

        // ResourceObserver needs a FragmentBase for progress display; these empty overrides mean
        // no progress UI appears while the operation runs.
        val adapterFragment = object : FragmentBase() {
            override fun showProgress(message: Int) {

            }

            override fun hideProgress() {

            }
        }
        // Bound to this activity's lifecycle, so the observer is tied to the activity and detached
        // when it is destroyed.
        signInHandler.operation.observe(this, object :
                ResourceObserver<IdpResponse>(adapterFragment) {
            override fun onSuccess(response: IdpResponse) {
                handleResponse(response)
            }

            override fun onFailure(e: Exception) {
                // Anonymous-upgrade conflicts return early, so they are neither wrapped nor passed
                // to handleResponse.
                if (e is FirebaseAuthAnonymousUpgradeException) {
                    return
                }
                // Every other failure is wrapped into an IdpResponse, so success and failure hand
                // the same type to handleResponse.
                val response: IdpResponse = IdpResponse.from(e)
                handleResponse(response)
            }
        })

        // Uses the generic StartActivityForResult contract, so the returned intent is parsed with
        // IdpResponse.fromResultIntent instead of the FirebaseUI contract.
        val signInLauncher2: ActivityResultLauncher<Intent> = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()) { result ->
            val response = IdpResponse.fromResultIntent(result.data)
        }
        // start Firebase Auth UI
        val finalProviders = providers
        findViewById<Button>(R.id.btn_firebase_test).setOnClickListener {
            // Opens the email sign-in screen directly with hand-built FlowParameters rather than
            // the AuthUI builder; "[DEFAULT]" is the default Firebase app name, and finalProviders
            // supplies the five configured providers.
            signInLauncher2.launch(EmailActivity.createIntent(this, FlowParameters("[DEFAULT]",
                    finalProviders, null, AuthUI.getDefaultTheme(), -1, "", "", true, true, true, false, false, "", null, null)));
        }

        findViewById<Button>(R.id.btn_open_unity).setOnClickListener {

            // ACTION_VIEW lets the system pick a viewer for the link; if no installed app can
            // handle it, startActivity throws ActivityNotFoundException.
            val uri = Uri.parse("https://files.demo.example/d955efcf3ddd8554338c5425f50336cb.pdf")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        findViewById<Button>(R.id.btn_open_main).setOnClickListener {

            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.btn_test_mmkv).setOnClickListener {
            // Each write is read back next to a key that was never written. For example,
            // decodeInt("int1", 0) gives 50 while decodeInt("int11", 20) falls back to 20; bool121
            // yields its default true, and long1 gives 50 against long11's default 60.
            KVUtil.kv.encode("int1",50)
            Degod.e(KVUtil.kv.decodeInt("int1",0))
            Degod.e(KVUtil.kv.decodeInt("int11",20))
            KVUtil.kv.encode("bool21",true)
            Degod.e(KVUtil.kv.decodeBool("bool21",false))
            Degod.e(KVUtil.kv.decodeBool("bool121",true))
            KVUtil.kv.encode("long1",50L)
            Degod.e(KVUtil.kv.decodeLong("long1",70))
            Degod.e(KVUtil.kv.decodeLong("long11",60))
        }

        findViewById<Button>(R.id.btn_open_login).setOnClickListener {
            LoginActivity.startActivity(this)
        }
        findViewById<Button>(R.id.btn_test_account_info).setOnClickListener {
            // Only fetches the singleton; nothing is read from it.
            YDAccountInfoManager.getInstance()
        }

        findViewById<Button>(R.id.btn_test_net).setOnClickListener {
            // String.format replaces %s with the current userId, so a userId of 42 produces
            // GET_PROFILE followed by "?UserId=42".
            var url = HttpConsts.GET_PROFILE + "?UserId=%s"
            url = String.format(url,YDAccountInfoManager.getInstance().userId)
            // The account manager's cookie header is sent with the request to authenticate the
            // profile fetch.
            RetrofitManager.getInstance().getResponseToString(url, YDAccountInfoManager.getInstance().cookieHeader, object : MyCallback<String>() {
                override fun onSuccess(response: String?) {
                    Degod.e(response)
                    try {
                        // Only the "data" field is forwarded (optString gives an empty string when
                        // it is absent); a null or non-JSON body throws here and is only logged,
                        // so updateProfileData is skipped.
                        var profile = JSONObject(response).optString("data")
                        AccountUtil.updateProfileData(profile)
                    } catch (e: Exception) {
                        Degod.e(e)
                    }
                }

                override fun onFail(error: ResponseError?, throwable: Throwable?) {
                    Degod.e(error)
                }
            })
            // Called as soon as getResponseToString returns, not from its callbacks, so the cookie
            // refresh does not wait for the profile response.
            refreshCookie()
        }

        findViewById<Button>(R.id.btn_open_xbk_inner).setOnClickListener {

            // With both permissions already granted the request goes out at once; otherwise
            // getPermissions asks for the missing ones in order.
            if (PermissionHelper.hasCameraPermissions(mContext) && PermissionAdaptUtils(mContext).checkAudioPermission()) {
                enterRoomReal()
            } else {
                getPermissions()
            }

        }

        findViewById<Button>(R.id.btn_open_after_sale).setOnClickListener {
            val intent = Intent(this, AfterSaleDetailActivity::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.btn_open_webview).setOnClickListener {
            val webUrlEt = findViewById<EditText>(R.id.et_web_url)
            var webUrl = webUrlEt.text.toString()
            Degod.e("demo webView url: $webUrl")
            WebViewActivity.startActivity(this,webUrl)
        }
        findViewById<Button>(R.id.btn_open_native_edit).setOnClickListener {
            EditProfileActivity.startActivity(this)
        }
        findViewById<Button>(R.id.btn_test_crash).setOnClickListener {
            // Throws on purpose so crash reporting receives a known exception.
            throw RuntimeException("Test Firebase Crash")
        }

        findViewById<Button>(R.id.btn_test_printManager).setOnClickListener {
            val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager

        }

        findViewById<Button>(R.id.btn_test_printHelper).setOnClickListener {
            // Decodes a drawable into a bitmap and hands it to the system print flow, with "jpg"
            // as the print job name.
            val printHelper = PrintHelper(this).apply {
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_home_tab_selected)
                printBitmap("jpg", bitmap)
            }
        }
        findViewById<Button>(R.id.btn_open_dev_mode).setOnClickListener {
            DevModeActivity.startActivity(this)
        }
    }

    /**
     * Only refreshes when a user is logged in; all three listener callbacks are empty, so the
     * outcome is ignored.
     */
    private fun refreshCookie() {
        val isLogin = YDLoginManager.getInstance(this).isLogin
        if (isLogin) {
            YDLoginManager.getInstance(this).refreshCookie(null, object : YDLoginManager.CookieListener {
                override fun onSuccess() {
                }

                override fun onFailure() {
                }

                override fun onFailureAndLoggedIn() {
                }
            })
        }
    }

    private fun enterRoomReal() {
        // The fixed live id is formatted into the entryLive URL under XbkStatic.HOST, and
        // AppTools.Init runs before the request is built.
        val liveId = "6725099422858112"
        AppTools.Init("wytools.xbk")
        val url = XbkStatic.HOST + "/app/student/entryLive?liveId=%s&xbkApiVersion=2.0.6"
        val liveUrl = String.format(url,liveId)

            // The HashMap constructor copies the cookie header, so the request gets its own
            // mutable map instead of the account manager's.
            val headers: MutableMap<String,String?> = HashMap(YDAccountInfoManager.getInstance().cookieHeader)
            RetrofitManager.getInstance().getResponseToString(liveUrl,headers,object :MyCallback<String>(){
                override fun onSuccess(response: String?) {
                    Degod.e(response)
                }

                override fun onFail(error: ResponseError?, throwable: Throwable?) {
                    Degod.e(error)
                }
            })
    }

    /**
     * Asks for the camera first and moves to the audio step only once the camera is granted; a
     * denial shows a toast and ends the chain.
     */
    private fun getPermissions() {

        if (!PermissionHelper.hasCameraPermissions(mContext)) {
            PermissionHelper.requestCameraPermission(mContext, object : PermissionRequestListener {
                override fun onGranted(activity: Activity?, requestCode: Int) {
                    getRecordPermission()
                }
                override fun onDenied(activity: Activity?, requestCode: Int) {
                    // The toast tells the user this feature needs camera permission.
                    Toaster.toast(mContext, "此功能需要开启相机权限")
                }
                override fun onAsked(activity: Activity?, requestCode: Int) {}
            })
        } else {
            getRecordPermission()
        }
    }

    /**
     * 获取录音权限
     */
    private fun getRecordPermission() {
        // Audio already granted means both permissions are now in place, so the room request is
        // sent.
        if (PermissionAdaptUtils(mContext).checkAudioPermission()) {
            enterRoomReal()
        } else {
            // On devices whose Build.BRAND is exactly "oppo" and whose SDK is 23 or lower, no
            // request is made and the user is only asked by toast to grant recording permission;
            // any other device goes through requestRecordPermission.
            if (Build.VERSION.SDK_INT <= 23 && Build.BRAND == "oppo") {
                Toast.makeText(mContext, "请授予录音权限!", Toast.LENGTH_SHORT).show()
            } else {
                PermissionHelper.requestRecordPermission(mContext, object : PermissionRequestListener {
                    override fun onGranted(activity: Activity?, requestCode: Int) {
                        enterRoomReal()
                    }
                    override fun onDenied(activity: Activity?, requestCode: Int) {
                        // The toast tells the user this feature needs microphone permission, and
                        // the room request is not sent.
                        Toaster.toast(mContext, "此功能需要开启麦克风权限")
                    }
                    override fun onAsked(activity: Activity?, requestCode: Int) {}
                })
            }
        }
    }

    /**
     * RESULT_OK is logged with a success tag; every other result code logs the response alone.
     */
    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {
        val idpResponse = result.idpResponse
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // Successfully signed in
                Degod.e("RESULT_OK", idpResponse)
            }
            else -> {
                Degod.e(idpResponse)
            }
        }
    }


}
