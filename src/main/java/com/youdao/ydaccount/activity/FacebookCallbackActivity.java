/*
 * Runs a Facebook login and exchanges its access token for an account login. onCreate creates a
 * CallbackManager, logs out any current Facebook session, registers the result callback and then
 * starts the login with email and public_profile read permissions. onActivityResult forwards the
 * returned result to the CallbackManager, which fires that callback. Success passes the token to
 * LoginLoader.getSSOLoginInfo and reports through YDLoginManager, errors are reported as UNKNOWN,
 * and a cancel just finishes.
 */
package com.youdao.ydaccount.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.login.YDLoginManager;

import java.util.ArrayList;
import java.util.List;

public class FacebookCallbackActivity extends Activity {
    private static final String TAG = "FacebookCallback";

    /**
     * Created in onCreate before the login starts; onActivityResult dereferences it, so it has to
     * exist before any result can come back.
     */
    private CallbackManager callbackManager;
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        // Setup callback to listen to result
        callbackManager = CallbackManager.Factory.create();

        // log out previous first
        if (AccessToken.getCurrentAccessToken() != null) {
            // Dropping a leftover token makes the login ask the user again rather than reuse the
            // previous session.
            LoginManager.getInstance().logOut();
        }

        // Registered before performFaceBookLogin runs, so the callback is in place before the
        // login screen can return a result.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "facebook:onSuccess");
                        YDLoginManager.getInstance(appContext).deliverSSOComplete();
                        // The Facebook access token fills the token slot and an empty string the
                        // opid slot; deliverSSOComplete just above reports the provider step as
                        // done before this server request starts.
                        LoginLoader.getSSOLoginInfo(FacebookCallbackActivity.this,
                                YDAccountShareConfig.getInstance().getFacebookAcc(),
                                loginResult.getAccessToken().getToken(), "",
                                new YDLoginManager.NetworkListener<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        YDLoginManager.getInstance(appContext).deliverSuccess(data);
                                        finish();
                                    }

                                    @Override
                                    public void onError(LoginException error) {
                                        YDLoginManager.getInstance(appContext).deliverError(error);
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "facebook:onCancel");

                        // A cancel only finishes; unlike the other outcomes it calls nothing on
                        // YDLoginManager.
                        finish();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "facebook:onError " + error.toString());
                        String errMsg = error.getMessage();
                        // getMessage() may return null, so it is checked before use.
                        if (errMsg != null && errMsg.contains("ERR_PROXY_CONNECTION_FAILED")) {
                            // 代理服务器不通的情况下，弹出的webview无法显示错误页面
                            // 此时为避免系统UI断开，主动结束
                        }

                        // After an authorization error any current token is logged out, so the
                        // next attempt starts without a Facebook session.
                        if (error instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        }

                        // Every error, authorization errors and the proxy case above included,
                        // reaches this line and is reported with the UNKNOWN code and no message.
                        YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                        finish();
                    }
                });

        performFaceBookLogin(this);
    }

    /**
     * The permission list is email and public_profile; the outcome comes back through
     * onActivityResult and the registered callback, not as a return value.
     */
    private void performFaceBookLogin(Activity activity) {
        LoginManager instance = LoginManager.getInstance();
        List<String> permissions = new ArrayList<>();
        permissions.add("email");
        permissions.add("public_profile");
        instance.logInWithReadPermissions(activity, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook SDK sees the login result only through this forward; without it the
        // callback registered in onCreate would not fire.
        super.onActivityResult(requestCode, resultCode, data);

        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
