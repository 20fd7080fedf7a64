/*
 * Signs in with a Google account and exchanges the result for an account login. performGoogleLogin
 * builds a client that asks for an ID token, a server auth code and the email. It signs out any
 * previous account and, once that completes, calls signIn to start the picker under
 * REQUEST_START_GOOGLE_LOGIN. onActivityResult turns the returned intent into a
 * GoogleSignInAccount, and handleAuthWithGoogle sends its server auth code and ID token to
 * LoginLoader.getSSOLoginInfo, reporting through YDLoginManager before finishing.
 */
package com.youdao.ydaccount.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.login.YDLoginManager;

public class GoogleCallbackActivity extends Activity {
    private static final String TAG = "GoogleCallbackActivity";
    /**
     * Request code local to this activity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_START_GOOGLE_LOGIN = 9001;

    private Context appContext;
    /**
     * Assigned in performGoogleLogin and read by signIn, so signIn can only run after
     * performGoogleLogin.
     */
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        performGoogleLogin();
    }

    private void performGoogleLogin() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(YDAccountShareConfig.getInstance().getGoogleClientId())
                .requestServerAuthCode(YDAccountShareConfig.getInstance().getGoogleClientId())
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Sign out any previous account before starting a new sign-in
        mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // signIn runs whether or not the sign-out succeeded, because the task is not
                // checked; the listener is activity-scoped, so it is dropped if the activity stops
                // before sign-out completes.
                signIn();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_START_GOOGLE_LOGIN) {
            // A null result intent is treated as a cancel and reported as an UNKNOWN error.
            if (data == null) {
                // Google sign in cancelled
                YDLoginManager.getInstance(appContext)
                        .deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                finish();
            } else {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult(ApiException.class) rethrows a failed sign-in as ApiException, so
                    // failures land in the catch below rather than yielding a null account.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    handleAuthWithGoogle(account);
                } catch (ApiException e) {
                    YDLoginManager.getInstance(appContext)
                            .deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                    Log.w(TAG, "Google sign in failed", e);
                    finish();
                }
            }
        }
    }

    private void handleAuthWithGoogle(GoogleSignInAccount account) {
        YDLoginManager.getInstance(appContext).deliverSSOComplete();
        // The server auth code fills the token slot and the ID token the opid slot; both were
        // requested with the same client ID in performGoogleLogin.
        LoginLoader.getSSOLoginInfo(GoogleCallbackActivity.this,
                YDAccountShareConfig.getInstance().getGoogleAcc(),
                account.getServerAuthCode(), account.getIdToken(),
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

    /**
     * Uses mGoogleSignInClient, which performGoogleLogin creates; the result returns to
     * onActivityResult under REQUEST_START_GOOGLE_LOGIN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, REQUEST_START_GOOGLE_LOGIN);
    }
}
