/*
 * Acts as the single process-wide entry point for account login and keeps the application context
 * plus the state of one login flow at a time. A login call stores the caller's Params and
 * listeners, then builds a BaseLogin implementation by reflection from the chosen LoginType. That
 * implementation reports back through the deliver* methods, which forward to the stored listeners
 * and, on error, cancel or QR failure, clear the per-flow references. On top of that the class
 * refreshes cookies, logs out, signs account-cancellation requests, and sends bind, force-bind and
 * unbind requests whose results go to the bind listener. setOkHttpClient hands LoginRetrofit
 * whatever sContext holds at that moment, and the constructor reuses any client that was set
 * earlier.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.youdao.YDAccountShareConfig;
import com.youdao.support.encrypt.JniUtil;
import com.youdao.ydaccount.constant.LoginConsts;
import com.youdao.ydaccount.internet.CommonInfo;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.internet.LoginRetrofit;
import com.youdao.ydaccount.model.BindQueryModel;
import com.youdao.ydaccount.profile.BaseProfile;
import com.youdao.ydaccount.profile.YDProfileManager;
import com.youdao.ydaccount.share.YDShareLoginManager;
import com.youdao.ydaccount.utils.EncryptUtil;
import com.youdao.ydaccount.utils.LoginPrefUtil;
import com.youdao.ydaccountshare.R;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydinternet.YDNetworkResponse;
import com.youdao.ydvolley.VolleyError;
import com.youdao.ydvolley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-flow fields live on the one shared instance, so starting a second login overwrites the
 * params, strategy and listeners of the first one.
 */
public class YDLoginManager {
    /**
     * Set by each login overload and read by bindAccount. releaseRefs nulls it, so bindAccount has
     * to run while a flow is still held.
     */
    private Params params;
    /**
     * The login strategy currently in use. It receives onActivityResult, cancel and logout, and
     * those calls do nothing once releaseRefs has nulled it.
     */
    private BaseLogin baseLogin;
    private static YDLoginManager loginManager;
    /**
     * Static so the static setOkHttpClient and every manager lookup can reach it. It holds the
     * application context rather than an Activity.
     */
    private static Context sContext;
    private static final String TAG = "YDLoginManager";
    private LoginListener<String> loginListener;
    /**
     * releaseRefs does not clear this field, so it keeps receiving bind results after a login flow
     * ends, until a later call replaces it.
     */
    private OnBindThirdAccountListener mBindThirdAccountListener = null;
    private OnGetQRCodeListener mGetQRCodeListener = null;
    /**
     * Static so a client can be supplied before the singleton exists; the constructor passes it to
     * LoginRetrofit.init.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Initialises the network and preference helpers with the application context. The field
     * sContext is assigned first because both init calls read it.
     */
    private YDLoginManager(Context context) {
        sContext = context.getApplicationContext();
        LoginRetrofit.init(sContext, mOkHttpClient);
        LoginPrefUtil.init(sContext);
    }

    /**
     * Synchronized lazy singleton. The context argument is used only on the first call, and later
     * calls return the existing instance whatever context they pass.
     */
    public static synchronized YDLoginManager getInstance(Context context) {
        if (loginManager == null) {
            loginManager = new YDLoginManager(context);
        }
        return loginManager;
    }

    /**
     * Forwards only. Unlike deliverError it keeps the references, because the flow is still
     * running.
     */
    public void deliverSSOComplete() {
        if (loginListener != null) {
            loginListener.onSSOComplete();
        }
    }

    /**
     * Reports a finished login either at once or after a profile refresh, and does not release
     * references afterwards. Only the path through the profile refresh calls markLogin; the skip
     * path does not.
     */
    public void deliverSuccess(final String response) {
        boolean skipProfileRequest = YDAccountShareConfig.getInstance().getSkipProfileRequest();
        //如果skipProfileRequest==true,不进行profile的请求，直接回调成功
        if (skipProfileRequest){
            if (loginListener != null) {
                loginListener.onSuccess(response);
            }
        } else {
            // The raw response is captured as final and handed to the listener once the
            // asynchronous profile update returns, whatever its result.
            YDProfileManager.getInstance(sContext).update(new NetworkListener<BaseProfile>() {
                @Override
                public void onSuccess(BaseProfile baseProfile) {
                    // On this branch markLogin runs only when a listener is still set.
                    if (loginListener != null) {
                        YDShareLoginManager.getInstance(sContext).markLogin();
                        loginListener.onSuccess(response);
                    }
                }

                // A failed profile fetch still counts as a successful login. The shared login mark
                // is set whether or not a listener is present.
                @Override
                public void onError(LoginException e) {
                    YDShareLoginManager.getInstance(sContext).markLogin();
                    if (loginListener != null) {
                        loginListener.onSuccess(response);
                    }
                }
            });
        }
    }

    /**
     * Notifies the listener first, then releases. Any later deliver call in the same flow
     * therefore finds a null listener and does nothing.
     */
    public void deliverError(LoginException e) {
        if (loginListener != null) {
            loginListener.onError(e);
        }

        releaseRefs();
    }

    /**
     * Reports the error but keeps params, strategy and listeners, so the same flow can carry on
     * afterwards.
     */
    public void deliverErrorWithoutReleaseRef(LoginException e) {
        if (loginListener != null) {
            loginListener.onError(e);
        }
    }

    /**
     * Drops the flow without calling the listener at all.
     */
    public void deliverCancel() {
        releaseRefs();
    }

    /**
     * Stores device and app fields in the shared CommonInfo. cancelAccount later reads mid,
     * version and model from here.
     */
    public void setCommonInfo(String version, String keyfrom, String model, String mid, String imei, String vendor, String screen, String abtest) {
        CommonInfo.getInstance().setVersion(version);
        CommonInfo.getInstance().setKeyfrom(keyfrom);
        CommonInfo.getInstance().setModel(model);
        CommonInfo.getInstance().setMid(mid);
        CommonInfo.getInstance().setImei(imei);
        CommonInfo.getInstance().setVendor(vendor);
        CommonInfo.getInstance().setScreen(screen);
        CommonInfo.getInstance().setAbtest(abtest);
    }

    /**
     * Re-initialises LoginRetrofit with the new client. If getInstance has not run yet, sContext
     * is still null at this point.
     */
    public static void setOkHttpClient(OkHttpClient client) {
        mOkHttpClient = client;
        LoginRetrofit.init(sContext, mOkHttpClient);
    }

    public Params getParams() {
        return params;
    }

    /**
     * Maps the stored account type string to a LoginType. An empty or null type gives null, and
     * any string that no branch matches falls back to PHONE. The checks use case-sensitive equals
     * in this order: NETEASE, QQ, WEIBO, WEIXIN, HUAWEI. For example, "tsina" and "sina" both give
     * WEIBO, while "abc" gives PHONE.
     */
    public LoginType getLoginType() {
        String type = YDUserManager.getInstance(sContext).getType();

        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (type.equals("urstoken")) {
            return LoginType.NETEASE;
        }
        // Each branch first compares against the configured account string, then against literal
        // aliases, then against the enum's serverName. For QQ that covers both "qq" and "QQ".
        if (type.equals(YDAccountShareConfig.getInstance().getQqAcc())
                || type.equals("qq")
                || type.equals(LoginType.QQ.getServerName())) {
            return LoginType.QQ;
        }
        if (type.equals(YDAccountShareConfig.getInstance().getWeiboAcc())
                || type.equals("tsina")
                || type.equals(LoginType.WEIBO.getServerName())) {
            return LoginType.WEIBO;
        }
        if (type.equals(YDAccountShareConfig.getInstance().getWxAcc())
                || type.equals(LoginType.WEIXIN.getServerName())) {
            return LoginType.WEIXIN;
        }
        if (type.equals(YDAccountShareConfig.getInstance().getHuaweiAcc())
                || type.equals(LoginType.HUAWEI.getServerName())) {
            return LoginType.HUAWEI;
        }
        return LoginType.PHONE;
    }

    /**
     * Opens the registration URL in an external viewer. FLAG_ACTIVITY_NEW_TASK is needed because
     * sContext is not an Activity.
     */
    public void register() {
        Uri uri = Uri.parse(LoginConsts.URL_REG_163);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /**
     * Same pattern as register, using the password-recovery URL.
     */
    public void forgetPwd() {
        Uri uri = Uri.parse(LoginConsts.URL_FORGET_163);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /**
     * 刷新cookie
     */
    public void refreshCookie(String cookie, final CookieListener cookieListener) {
        // A null or empty argument falls back to the persisted cookie. If that is also empty,
        // onFailure is called synchronously and no request is made. cookieListener must not be
        // null.
        if (TextUtils.isEmpty(cookie)) {
            cookie = YDUserManager.getInstance(sContext).getPersistCookie();
            if (TextUtils.isEmpty(cookie)) {
                cookieListener.onFailure();
                return;
            }
        }
        LoginLoader.refreshCookie(sContext, cookie, new NetworkListener<String>() {
            @Override
            public void onSuccess(String s) { // 登录Session更新好了后调用
                // The caller is notified before the profile refresh starts, so it does not wait
                // for the profile.
                cookieListener.onSuccess();
                updateProfile();
            }

            @Override
            public void onError(LoginException e) {
                // 刷新失败时，若本地仍是登录状态则回调onFailureAndLoggedIn并更新profile
                if (YDUserManager.getInstance(sContext).isLogin()) {
                    cookieListener.onFailureAndLoggedIn();
                    updateProfile();
                } else {
                    cookieListener.onFailure();
                }
            }
        });
    }

    /**
     * Fire-and-forget profile refresh. Errors are ignored, and the shared login mark is set only
     * on success.
     */
    private void updateProfile() {
        YDProfileManager.getInstance(sContext).update(new NetworkListener<BaseProfile>() {
            @Override
            public void onSuccess(BaseProfile baseProfile) {
                YDShareLoginManager.getInstance(sContext).markLogin();
            }

            @Override
            public void onError(LoginException e) {
            }
        });
    }


    public void queryThirdBind(final OnQueryThirdBindListener listener) {
        LoginLoader.queryThirdBind(sContext, listener);
    }


    /**
     * Server-side check. It passes null, so the persisted cookie is refreshed and the result
     * arrives through the three CookieListener outcomes.
     */
    public void isLogin(CookieListener listener) {
        refreshCookie(null, listener);
    }

    /**
     * Local state only, with no network call, so it can differ from the result of the listener
     * overload.
     */
    public boolean isLogin() {
        return YDUserManager.getInstance(sContext).isLogin();
    }

    /**
     * Params and listener are stored before the strategy is created, because the strategy reports
     * back through deliver* methods that read them. The class name comes from toString, which
     * returns LoginType.name; for example, PHONE resolves to
     * com.youdao.ydaccount.login.PhoneLogin. The target needs a no-arg constructor. A missing
     * class, a failed cast, or an exception thrown synchronously by login() ends up in
     * deliverError with UNKNOWN, which also releases the references.
     */
    public void login(Activity activity, Params params, LoginListener<String> loginListener) {
        this.params = params;
        this.loginListener = loginListener;

        try {
            Class<?> clazz = Class.forName("com.youdao.ydaccount.login." + params.getLoginType());
            baseLogin = (BaseLogin) clazz.newInstance();
            baseLogin.login(activity);
        } catch (Exception e) {
            e.printStackTrace();
            deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, e.getMessage()));
        }
    }

    /**
     * Same flow as the plain overload, but it also stores the QR listener that
     * deliverGetQRCodeSuccess and deliverGetQRCodeFailure notify.
     */
    public void login(Activity activity, Params params, OnGetQRCodeListener getQRCodeListener, LoginListener<String> loginListener) {
        this.params = params;
        this.mGetQRCodeListener = getQRCodeListener;
        this.loginListener = loginListener;

        try {
            Class<?> clazz = Class.forName("com.youdao.ydaccount.login." + params.getLoginType());
            baseLogin = (BaseLogin) clazz.newInstance();
            baseLogin.login(activity);
        } catch (Exception e) {
            e.printStackTrace();
            deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, e.getMessage()));
        }
    }


    /**
     * Same flow, but it also replaces the bind listener used by bindAccount and forceBindAccount.
     */
    public void login(Activity activity, Params params, LoginListener<String> loginListener, OnBindThirdAccountListener bindThirdAccountListener) {
        this.params = params;
        this.loginListener = loginListener;
        this.mBindThirdAccountListener = bindThirdAccountListener;

        try {
            Class<?> clazz = Class.forName("com.youdao.ydaccount.login." + params.getLoginType());
            baseLogin = (BaseLogin) clazz.newInstance();
            baseLogin.login(activity);
        } catch (Exception e) {
            e.printStackTrace();
            deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, e.getMessage()));
        }
    }

    /**
     * Clears the profile, the user session and the shared login mark in that order. The strategy's
     * own logout runs only if a flow is still held, and no references are released here.
     */
    public void logout() {
        YDProfileManager.getInstance(sContext).clear();
        YDUserManager.getInstance(sContext).logout();
        YDShareLoginManager.getInstance(sContext).markLogout();
        if (baseLogin != null) {
            baseLogin.logout();
        }
    }

    /**
     * Lets the strategy abort first, then drops the flow without notifying the listener.
     */
    public void cancel() {
        if (baseLogin != null) {
            baseLogin.cancel();
        }

        releaseRefs();
    }

    /**
     * Sends a cancellation request with URL-encoded form fields plus a sign field computed
     * natively. The signed string joins client, product, mid, appVersion, model, time and cookie
     * in that fixed order with "&". The cookie appears only in the signed string, not in the map,
     * and the signed time is currentTime + 1000. For example, a map time of 5000 is signed as
     * 6000.
     */
    public void cancelAccount(final OnAccountCancel onAccountCancel) {
        Map<String, String> params = new HashMap<String, String>();
        String mid =  CommonInfo.getInstance().getMid();
        String version = CommonInfo.getInstance().getVersion();
        String model = CommonInfo.getInstance().getModel();
        String cookie = YDUserManager.getInstance(sContext).getSessionCookie();
        long currentTime = System.currentTimeMillis();
        String platform = "android";
        String product = "course";
        params.put("client", EncryptUtil.URLEncode(platform));
        params.put("product", EncryptUtil.URLEncode(product));
        params.put("mid", EncryptUtil.URLEncode(mid));
        params.put("appVersion", EncryptUtil.URLEncode(version));
        params.put("model", EncryptUtil.URLEncode(model));
        params.put("time", EncryptUtil.URLEncode(String.valueOf(currentTime)));
        StringBuilder builder = new StringBuilder();
        builder.append("client").append("=").append(EncryptUtil.URLEncode(platform)).append("&")
                .append("product").append("=").append(EncryptUtil.URLEncode(product)).append("&")
                .append("mid").append("=").append(EncryptUtil.URLEncode(mid)).append("&")
                .append("appVersion").append("=").append(EncryptUtil.URLEncode(version)).append("&")
                .append("model").append("=").append(EncryptUtil.URLEncode(model)).append("&")
                .append("time").append("=").append(EncryptUtil.URLEncode(String.valueOf(currentTime + 1000))).append("&")
                .append("cookie").append("=").append(EncryptUtil.URLEncode(cookie));
        // The signature is computed over the exact text built above, so changing key order or
        // encoding changes sign.
        params.put("sign", JniUtil.Encrypt(builder.toString()));

        LoginRetrofit.cancelAccount(params, onAccountCancel);
    }

    /**
     * Must be forwarded from the host Activity. It does nothing when no strategy is held.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (baseLogin != null) {
            baseLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears everything a single login flow owns. mBindThirdAccountListener is deliberately left
     * alone here.
     */
    private void releaseRefs() {
        params = null;
        baseLogin = null;
        loginListener = null;
        mGetQRCodeListener = null;
    }

    /**
     * 获取二维码成功后回调
     */
    public void deliverGetQRCodeSuccess(String qrCodeImgUrl, String qrKey) {
        if (mGetQRCodeListener != null) {
            mGetQRCodeListener.onSuccess(qrCodeImgUrl, qrKey);
        }
    }

    /**
     * 获取二维码失败后回调
     */
    public void deliverGetQRCodeFailure(LoginException e) {
        // Notifies, then ends the flow the same way deliverError does.
        if (mGetQRCodeListener != null) {
            mGetQRCodeListener.onFailure(e);
        }
        releaseRefs();
    }

    /**
     * Each constant carries three strings. name is the BaseLogin class name used by the reflective
     * lookup in login, serverName is matched in getLoginType, and chineseName is a display label.
     */
    public enum LoginType {
        /**
         * 网易账号登录
         */
        NETEASE("NetEaseLogin", "urstoken", "邮箱"),
        /**
         * QQ登录
         */
        QQ("QQLogin", "QQ", "QQ"),
        /**
         * 新浪微博账号登录
         */
        WEIBO("WeiBoLogin", "sina", "微博"),
        /**
         * 微信账号登录
         */
        WEIXIN("WeiXinLogin", "weixin", "微信"),
        /**
         * 手机号码登录
         */
        PHONE("PhoneLogin", "ursphone", "手机"),
        HUAWEI("HuaWeiLogin", "huawei", "华为"),
        /**
         * getLoginType never returns this constant or any that follow it, so stored types of these
         * kinds come back as PHONE.
         */
        FACEBOOK("FacebookLogin", "facebook", "脸书"),
        GOOGLE("GoogleLogin", "google", "谷歌"),
        EMAIL_OVERSEAS("EmailOverseasLogin", "overseasemail", "海外邮箱"),
        PHONE_OVERSEAS("PhoneOverseasLogin", "overseaphone", "海外电话"),
        SHARE_LOGIN("ShareLogin", "sharelogin","共享登录"),
        QRCODE_LOGIN("QRCodeLogin", "qrcode","二维码登录");

        private String name;
        private String serverName;
        private String chineseName;

        LoginType(String name, String serverName, String chineseName) {
            this.name = name;
            this.serverName = serverName;
            this.chineseName = chineseName;
        }

        public String getName() {
            return name;
        }

        public String getServerName() {
            return serverName;
        }

        public String getChineseName() {
            return chineseName;
        }

        /**
         * Returns name rather than the constant name. login builds class names through this, so
         * changing it breaks strategy lookup.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    public interface OnAccountCancel {
        void onCancelSuccess();

        void onCancelFailure(String errorResult);
    }

    /**
     * Generic async callback used for profile updates, cookie refresh and the bind and unbind
     * requests in this class.
     */
    public interface NetworkListener<T> {
        void onSuccess(T t);

        void onError(LoginException e);
    }

    /**
     * onSuccess receives the raw response string passed to deliverSuccess or read by bindAccount.
     */
    public interface LoginListener<T> {
        void onSSOComplete();

        void onSuccess(T t);

        void onError(LoginException e);
    }

    public interface OnGetQRCodeListener {
        void onSuccess(String qrCodeImageUrl, String qrCodeKey);
        void onFailure(LoginException e);
    }

    public interface CookieListener {
        // cookie刷新成功
        void onSuccess();

        // cookie刷新失败，且本地未登录
        void onFailure();

        // cookie刷新失败，但本地仍是登录状态
        void onFailureAndLoggedIn();
    }

    public interface OnQueryThirdBindListener {
        void onSuccess(BindQueryModel bindQueryModel);

        void onFailure(Exception e);
    }

    public interface OnPhoneNumIsSetPassword {
        void isSetPassword(boolean isSetPassword);
    }

    /**
     * code is the server's JSON code, or -1 when the request fails or the body cannot be decoded
     * or parsed.
     */
    public interface OnBindThirdAccountListener {
        void onBindSuccess();
        void onBindFailure(int code, String error);
    }

    /**
     *  设置绑定回调后发起登录，用于绑定手机号
     */
    public void bindPhoneNum(Activity activity, Params params, LoginListener<String> loginListener, OnBindThirdAccountListener bindThirdAccountListener) {
        // Set before login because the three-argument login overload leaves the bind listener as
        // it is.
        this.mBindThirdAccountListener = bindThirdAccountListener;
        login(activity, params, loginListener);
    }

    /**
     *  设置绑定回调后发起登录，用于换绑手机号
     */
    public void changePhoneNum(Activity activity, Params params, LoginListener<String> loginListener, OnBindThirdAccountListener bindThirdAccountListener) {
        // Same body as bindPhoneNum.
        this.mBindThirdAccountListener = bindThirdAccountListener;
        login(activity, params, loginListener);
    }

    /**
     * 请求绑定接口；已绑定手机号且以手机号登录时请求换绑接口.
     */
    public void bindAccount() {
        // Chooses the URL in a fixed order: the default bind URL, then the course variant when the
        // app name is "ke". The change-phone URL overrides both when the user already has a bound
        // phone and params.getLoginType() is PHONE. For example, app "ke" with a bound phone and
        // PHONE login uses CHANGE_PHONE.
        String isChineseCount = YDAccountShareConfig.getInstance().getAppName();
        boolean isChange = YDUserManager.getInstance(sContext).isBindPhone();
        String url = LoginConsts.BIND_LOGIN;
        if ("ke".equals(isChineseCount)) {
            url = LoginConsts.COURSE_BIND_LOGIN;
        }
        if (isChange && (params.getLoginType() == LoginType.PHONE)) {
            url = LoginConsts.CHANGE_PHONE;
        }
        String changeUrl = LoginConsts.format(url,isChineseCount);
        // Uses the bind-specific cookie header, not the normal session header.
        Map<String, String> cookie = YDUserManager.getInstance(sContext).getBindCookieHeader();
        LoginRetrofit.doNetworkResponseRequest(changeUrl, cookie, new NetworkListener<YDNetworkResponse>() {
            @Override
            public void onSuccess(YDNetworkResponse response) {
                try {
                    // Decodes with the charset from the response headers, falling back to UTF-8.
                    String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    Log.i(TAG, "bindThirdLogin onSuccess " + str);
                    JSONObject jsonObject = new JSONObject(str);
                    // A missing code becomes -1, so only an explicit 0 is treated as success.
                    int code = jsonObject.optInt("code", -1);
                    if (code != 0) {
                        YDLoginManager.getInstance(sContext).onBindThirdAccountLoginFailure(code, str);
                    } else {
                        // A non-empty DICT_SESS Set-Cookie replaces the stored session before the
                        // listeners run. The bind listener is notified first, then loginListener
                        // receives the raw body.
                        String session = LoginLoader.parseSetCookie(response.allHeaders, "DICT_SESS");
                        if (!TextUtils.isEmpty(session)) {
                            YDUserManager.getInstance(sContext).updateSession(session);
                        }
                        YDLoginManager.getInstance(sContext).onBindThirdAccountLoginSuccess();
                        loginListener.onSuccess(str);
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                    // Decoding and JSON errors are reported like network errors, with -1 and the
                    // network_error text.
                    YDLoginManager.getInstance(sContext).onBindThirdAccountLoginFailure(-1, sContext.getString(R.string.network_error));
                }
            }

            @Override
            public void onError(LoginException e) {
                YDLoginManager.getInstance(sContext).onBindThirdAccountLoginFailure(-1, sContext.getString(R.string.network_error));
            }
        });
    }

    /**
     * 请求强制绑定接口.
     */
    public void forceBindAccount() {
        // Same request and response handling as bindAccount, with three differences: there is no
        // change-phone branch, no session update, and loginListener is not notified.
        String app = YDAccountShareConfig.getInstance().getAppName();
        String url = LoginConsts.FORCE_BIND_LOGIN;
        if ("ke".equals(app)) {
            url = LoginConsts.COURSE_FORCE_BIND_LOGIN;
        }
        String forceBindUrl = LoginConsts.format(url,app);
        Map<String, String> cookie = YDUserManager.getInstance(sContext).getBindCookieHeader();
        LoginRetrofit.doNetworkResponseRequest(forceBindUrl, cookie, new NetworkListener<YDNetworkResponse>() {
            @Override
            public void onSuccess(YDNetworkResponse response) {
                try {
                    String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    Log.i(TAG, "bindThirdLogin onSuccess " + str);
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code", -1);
                    if (code != 0) {
                        YDLoginManager.getInstance(sContext).onBindThirdAccountLoginFailure(code, str);
                    } else {
                        YDLoginManager.getInstance(sContext).onBindThirdAccountLoginSuccess();
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                    YDLoginManager.getInstance(sContext).onBindThirdAccountLoginFailure(-1, sContext.getString(R.string.network_error));
                }
            }

            @Override
            public void onError(LoginException e) {
                YDLoginManager.getInstance(sContext).onBindThirdAccountLoginFailure(-1, sContext.getString(R.string.network_error));
            }
        });
    }
    /**
     * 取消与第三方的绑定关系.
     */
    public void unBindAccount(String accountType, final VolleyManager.Listener<String> listener) {
        // A null type returns silently and the listener is never called.
        if (accountType == null) {
            return;
        }
        String changeUrl = LoginConsts.format(LoginConsts.UNBIND_LOGIN, YDAccountShareConfig.getInstance().getAppName(),accountType);
        // Uses the normal session cookie header rather than the bind header.
        Map<String, String> cookie = YDUserManager.getInstance(sContext).getCookieHeader();
        LoginRetrofit.doStringRequest(changeUrl, cookie, new NetworkListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Clears the locally stored bind info before telling the caller.
                YDUserManager.getInstance(sContext).updateBindInfo("");
                if (listener != null) {
                    listener.onSuccess(s);
                }
                Log.i(TAG, "unbindAccount onSuccess s " + s);
            }

            @Override
            public void onError(LoginException e) {
                Log.i(TAG, "unbindAccount onError s " + e);
                if (listener != null) {
                    // The LoginException message is wrapped in a VolleyError so the caller's
                    // listener type fits.
                    VolleyError volleyError = new VolleyError(e.getErrorMessage());
                    listener.onError(volleyError);
                }
            }
        });
    }
    private void onBindThirdAccountLoginSuccess() {
        if (mBindThirdAccountListener != null) {
            mBindThirdAccountListener.onBindSuccess();
        }
    }

    /**
     * Package-private, unlike the success counterpart, so other code in this package can report
     * bind failures.
     */
    void onBindThirdAccountLoginFailure(int code, String error) {
        if (mBindThirdAccountListener != null) {
            mBindThirdAccountListener.onBindFailure(code, error);
        }
    }

    /**
     * Cancels every request queued through LoginRetrofit, not only requests started by this class.
     */
    public void cancelAllNetworkRequest() {
        LoginRetrofit.cancelAll();
    }
}
