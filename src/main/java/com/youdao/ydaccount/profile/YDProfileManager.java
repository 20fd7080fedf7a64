/*
 * Keeps one in-memory profile per process and refreshes it on request. update first checks the
 * stored login, then asks LoginLoader to refresh the account info. It then builds the profile from
 * what YDUserManager holds after that call. Nothing here persists the profile.
 */
package com.youdao.ydaccount.profile;

import android.content.Context;

import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;

/**
 * Fetches the logged-in user's profile from the account server (/query/accountinfo through
 * LoginLoader.refreshLoginInfoInfo, which stores name and ids in YDUserManager) and keeps the last
 * one in memory.
 */
public class YDProfileManager {
    private static YDProfileManager sInstance;

    private final Context appContext;
    private BaseProfile profile;

    private YDProfileManager(Context context) {
        // The application context is kept, so the singleton holds no activity.
        appContext = context.getApplicationContext();
    }

    public static synchronized YDProfileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YDProfileManager(context);
        }
        return sInstance;
    }

    /** The last profile fetched, or null before the first success and after clear(). */
    public BaseProfile getProfile() {
        return profile;
    }

    public void update(final YDLoginManager.NetworkListener<BaseProfile> listener) {
        if (!YDUserManager.getInstance(appContext).isLogin()) {
            // When logged out, update fails at once with NO_LOGIN and sends no request. A null
            // listener is accepted everywhere.
            if (listener != null) {
                listener.onError(new LoginException(LoginException.ERROR_CODE.NO_LOGIN));
            }
            return;
        }
        LoginLoader.refreshLoginInfoInfo(appContext, new YDLoginManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String response) {
                YDUserManager user = YDUserManager.getInstance(appContext);
                // The profile is read back from YDUserManager rather than from response, so it is
                // only as current as what the refresh stored.
                profile = new BaseProfile(user.getUserId(), user.getYdUserId(), user.getUserName(), user.getImageUrl());
                if (listener != null) {
                    listener.onSuccess(profile);
                }
            }

            @Override
            public void onError(LoginException e) {
                if (listener != null) {
                    // The error is wrapped as PROFILE_ERROR with the cause's message, and the
                    // previous profile stays in place.
                    listener.onError(new LoginException(LoginException.ERROR_CODE.PROFILE_ERROR, e.getErrorMessage()));
                }
            }
        });
    }

    public void clear() {
        // Only the cached profile is dropped; the user data stored in YDUserManager stays.
        profile = null;
    }
}
