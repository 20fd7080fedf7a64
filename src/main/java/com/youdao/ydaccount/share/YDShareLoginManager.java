/*
 * Keeps a share mark in the same LoginPrefUtil store as the login state. markLogin copies the
 * current user id and a timestamp, but only while YDUserManager reports a login. markLogout
 * removes both.
 */
package com.youdao.ydaccount.share;

import android.content.Context;

import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydaccount.utils.LoginPrefUtil;

/**
 * Records whether this app holds a login that may be shared: markLogin stores the user id and the
 * time of the mark, markLogout removes them.
 */
public class YDShareLoginManager {
    private static final String KEY_SHARED_USER_ID = "share_login_user_id";
    private static final String KEY_SHARED_TIME = "share_login_time";

    private static YDShareLoginManager sInstance;

    private final Context appContext;

    private YDShareLoginManager(Context context) {
        appContext = context.getApplicationContext();
        LoginPrefUtil.init(appContext);
    }

    public static synchronized YDShareLoginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YDShareLoginManager(context);
        }
        return sInstance;
    }

    public void markLogin() {
        // YDUserManager is obtained with the application context.
        YDUserManager user = YDUserManager.getInstance(appContext);
        if (!user.isLogin()) {
            return;
        }
        LoginPrefUtil.putString(KEY_SHARED_USER_ID, user.getUserId());
        // System.currentTimeMillis gives wall-clock milliseconds, so the stored time follows the
        // device clock.
        LoginPrefUtil.putLong(KEY_SHARED_TIME, System.currentTimeMillis());
    }

    public void markLogout() {
        LoginPrefUtil.remove(KEY_SHARED_USER_ID, KEY_SHARED_TIME);
    }

    /** The user id of the last mark, or null when logged out. */
    public String getSharedUserId() {
        // The mark is not checked against the current login. After a user change without
        // markLogout, this still returns the earlier id.
        return LoginPrefUtil.getString(KEY_SHARED_USER_ID, null);
    }
}
