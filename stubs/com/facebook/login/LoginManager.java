// Stand-in for the Facebook Login SDK (com.facebook.login), a sign-in service not rebuilt here: starts the login screen, reads its answer.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * logInWithReadPermissions starts the login screen (ACTION_LOGIN) for a result with
 * LOGIN_REQUEST_CODE. Its answer: RESULT_OK with EXTRA_ACCESS_TOKEN (and EXTRA_USER_ID) is a
 * login, EXTRA_ERROR an authorization failure, anything else a cancel.
 */
public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.login.action.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ERROR = "error";

    private static final LoginManager INSTANCE = new LoginManager();

    private Collection<String> requestedPermissions = new ArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        // Only the token is cleared here; the SDK also drops the current profile.
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
                String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
                if (error != null) {
                    callback.onError(new FacebookAuthorizationException(error));
                } else if (resultCode == Activity.RESULT_OK && token != null) {
                    // The token's permissions are just the ones last requested, while the SDK
                    // takes the granted permissions from the login's answer.
                    AccessToken accessToken = new AccessToken(token, data.getStringExtra(EXTRA_USER_ID),
                            new HashSet<>(requestedPermissions));
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions = new ArrayList<>(permissions);
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
