/*
 * Reads and writes the account state in LoginPrefUtil under fixed keys, through one instance per
 * process. Login code stores ids, cookies and type together with update, and later calls change
 * single keys. The cookie readers turn the stored values into Cookie header values and maps. clear
 * removes every key except the last login type.
 */
package com.youdao.ydaccount.login;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.ydaccount.constant.LoginConsts;
import com.youdao.ydaccount.utils.LoginPrefUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user and its account-server cookies, kept in the library's SharedPreferences
 * (LoginPrefUtil) so they outlive the process. The user counts as logged in while a persistent
 * cookie (DICT-PC) and a user id are stored.
 */
public class YDUserManager {
    /**
     * These are preference key names; renaming one loses the value stored under the old name on
     * installed apps.
     */
    private static final String KEY_TYPE = "user_login_type";
    private static final String KEY_PERSIST_COOKIE = "user_persist_cookie";
    private static final String KEY_SESSION_COOKIE = "user_session_cookie";
    private static final String KEY_LOGIN_COOKIE = "user_login_cookie";
    private static final String KEY_BIND_COOKIE = "user_bind_cookie";
    private static final String KEY_BIND_INFO = "user_bind_info";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_YD_USER_ID = "user_yd_user_id";
    private static final String KEY_COMPATIBLE_YD_USER_ID = "user_compatible_yd_user_id";
    private static final String KEY_IMAGE_URL = "user_image_url";
    private static final String KEY_URS_PHONE_NEW = "user_urs_phone_new";
    /** Kept across logout: the type of the last successful login. */
    private static final String KEY_LOGIN_FROM_TYPE = LoginConsts.LOGIN_FROM_TYPE;
    /**
     * Unlike KEY_LOGIN_FROM_TYPE, this key is removed by clear.
     */
    private static final String KEY_LOGIN_TOKEN_INFO = "login_token_info";

    /**
     * Created on the first getInstance; later calls ignore their context.
     */
    private static YDUserManager sInstance;

    private YDUserManager(Context context) {
        // LoginPrefUtil is initialised with the first caller's context before any key is read
        // through it.
        LoginPrefUtil.init(context);
    }

    /**
     * synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized YDUserManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YDUserManager(context);
        }
        return sInstance;
    }

    private static String get(String key) {
        // A missing key reads as null, which the cookie methods turn into null or empty results.
        return LoginPrefUtil.getString(key, null);
    }

    public String getType() {
        return get(KEY_TYPE);
    }

    public String getPersistCookie() {
        return get(KEY_PERSIST_COOKIE);
    }

    public String getSessionCookie() {
        return get(KEY_SESSION_COOKIE);
    }

    public String getLoginCookie() {
        return get(KEY_LOGIN_COOKIE);
    }

    /** The session cookie of a bind login as a Cookie header value, or null when there is none. */
    public String getBindCookie() {
        String bind = get(KEY_BIND_COOKIE);
        // Example: a stored bind cookie "abc" gives SESSION_COOKIE_KEY + "=abc", while a null or
        // empty one gives null.
        return TextUtils.isEmpty(bind) ? null : LoginConsts.SESSION_COOKIE_KEY + "=" + bind;
    }

    /** A new map holding the bind session as the Cookie header; empty when there is none. */
    public Map<String, String> getBindCookieHeader() {
        // A new HashMap on every call, so callers may add their own headers to it.
        Map<String, String> headers = new HashMap<>();
        String cookie = getBindCookie();
        if (cookie != null) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    /** "DICT_SESS=…;;DICT_LOGIN=…" while logged in, otherwise the empty string. */
    public String getCookieString() {
        // Checked first, so a session cookie left without a persist cookie or user id never goes
        // into a request.
        if (!isLogin()) {
            return "";
        }
        // nonNull turns a missing session or login cookie into an empty value; String.format would
        // otherwise write the word null.
        return String.format(LoginConsts.YD_COOKIE_FORMAT, nonNull(getSessionCookie()), nonNull(getLoginCookie()));
    }

    /** A new map holding the Cookie header while logged in; empty when logged out. */
    public Map<String, String> getCookieHeader() {
        Map<String, String> headers = new HashMap<>();
        String cookie = getCookieString();
        // The empty string means logged out, and then no Cookie header is added.
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public String getYdUserId() {
        return get(KEY_YD_USER_ID);
    }

    public String getCompatibleYdUserId() {
        return get(KEY_COMPATIBLE_YD_USER_ID);
    }

    public String getImageUrl() {
        return get(KEY_IMAGE_URL);
    }

    public boolean isLogin() {
        // Both values must be non-empty; the session and login cookies play no part.
        return !TextUtils.isEmpty(getPersistCookie()) && !TextUtils.isEmpty(getUserId());
    }

    /** True when a phone number is bound to the account (stored from the login answers). */
    public boolean isBindPhone() {
        return !TextUtils.isEmpty(get(KEY_BIND_INFO));
    }

    public boolean isUrsPhoneNew() {
        // Reads false when never stored or after clear.
        return LoginPrefUtil.getBoolean(KEY_URS_PHONE_NEW, false);
    }

    public String getLoginFromType() {
        return get(KEY_LOGIN_FROM_TYPE);
    }

    public String getLoginTokenInfo() {
        return get(KEY_LOGIN_TOKEN_INFO);
    }

    public void update(String ydUserId, String userId, String persistCookie, String sessionCookie,
                       String loginCookie, String from) {
        // The user name and image url are left as they were; the overload below also writes the
        // name.
        LoginPrefUtil.putString(KEY_YD_USER_ID, ydUserId);
        LoginPrefUtil.putString(KEY_USER_ID, userId);
        LoginPrefUtil.putString(KEY_PERSIST_COOKIE, persistCookie);
        LoginPrefUtil.putString(KEY_SESSION_COOKIE, sessionCookie);
        LoginPrefUtil.putString(KEY_LOGIN_COOKIE, loginCookie);
        // from is stored under KEY_TYPE and returned by getType; it is not the login-from type
        // kept across logout.
        LoginPrefUtil.putString(KEY_TYPE, from);
    }

    public void update(String userName, String ydUserId, String userId, String persistCookie,
                       String sessionCookie, String loginCookie, String loginMethod) {
        // loginMethod ends up under KEY_TYPE through the call above.
        update(ydUserId, userId, persistCookie, sessionCookie, loginCookie, loginMethod);
        LoginPrefUtil.putString(KEY_USER_NAME, userName);
    }

    public void updateSession(String sessionCookie) {
        // Only the session cookie changes, and isLogin still depends on the persist cookie and
        // user id.
        LoginPrefUtil.putString(KEY_SESSION_COOKIE, sessionCookie);
    }

    /** The bound phone number; empty after an unbind. */
    public void updateBindInfo(String bindInfo) {
        // isBindPhone reads this key, so an empty value makes it false.
        LoginPrefUtil.putString(KEY_BIND_INFO, bindInfo);
    }

    public void updateBindCookie(String bindSessionCookie) {
        // getBindCookie and getBindCookieHeader read this value, and clear removes it.
        LoginPrefUtil.putString(KEY_BIND_COOKIE, bindSessionCookie);
    }

    public void updateCompatibleYdid(String compatibleYdUserId) {
        LoginPrefUtil.putString(KEY_COMPATIBLE_YD_USER_ID, compatibleYdUserId);
    }

    public void updateLoginFromType(String type) {
        LoginPrefUtil.putString(KEY_LOGIN_FROM_TYPE, type);
    }

    public void updateLoginTokenInfo(String tokenInfo) {
        LoginPrefUtil.putString(KEY_LOGIN_TOKEN_INFO, tokenInfo);
    }

    public void setUrsPhoneNew(boolean ursPhoneNew) {
        LoginPrefUtil.putBoolean(KEY_URS_PHONE_NEW, ursPhoneNew);
    }

    public void updateUserId(String userId) {
        // Changing or emptying the user id alone switches the result of isLogin.
        LoginPrefUtil.putString(KEY_USER_ID, userId);
    }

    public void updateImageUrl(String imageUrl) {
        LoginPrefUtil.putString(KEY_IMAGE_URL, imageUrl);
    }

    public void updateUserName(String userName) {
        LoginPrefUtil.putString(KEY_USER_NAME, userName);
    }

    /** Drops the user and its cookies; the last login type stays. */
    public void clear() {
        // A new key must be added here, or it survives logout.
        LoginPrefUtil.remove(KEY_TYPE, KEY_PERSIST_COOKIE, KEY_SESSION_COOKIE, KEY_LOGIN_COOKIE,
                KEY_BIND_COOKIE, KEY_BIND_INFO, KEY_USER_NAME, KEY_USER_ID, KEY_YD_USER_ID,
                KEY_COMPATIBLE_YD_USER_ID, KEY_IMAGE_URL, KEY_URS_PHONE_NEW, KEY_LOGIN_TOKEN_INFO);
    }

    public void logout() {
        // Only local state is cleared; this method sends no request.
        clear();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
