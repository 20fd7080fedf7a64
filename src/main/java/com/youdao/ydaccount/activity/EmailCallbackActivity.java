/*
 * Signs a user in by email through FirebaseUI, then turns that session into an account login.
 * onCreate signs out of Firebase and launches the sign-in intent through signInLauncher.
 * onSignInResult receives the outcome. On success it reads the current user's ID token and passes
 * it to LoginLoader.getSSOLoginInfo with the overseas phone account value. Results go to the
 * shared YDLoginManager as deliverSSOComplete and then deliverSuccess or deliverError, and each
 * branch finishes the activity after delivering.
 */
package com.youdao.ydaccount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.login.YDLoginManager;

import java.util.Arrays;
import java.util.List;

public class EmailCallbackActivity extends AppCompatActivity {
    private static final String TAG = "EmailCallbackActivity";

    /**
     * The application context is what YDLoginManager.getInstance receives, so the manager never
     * holds this activity; mContext, the activity itself, is what LoginLoader gets.
     */
    private Context appContext;
    private Context mContext;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; registering later throws instead of
     * launching.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new FirebaseAuthUIActivityResultContract(),
            new ActivityResultCallback<FirebaseAuthUIAuthenticationResult>() {
                @Override
                public void onActivityResult(FirebaseAuthUIAuthenticationResult result) {
                    onSignInResult(result);
                }
            }
    );

    /**
     * Email is the only provider in the list, so the sign-in screen offers no other method.
     */
    List<AuthUI.IdpConfig> providers = Arrays.asList(
            new AuthUI.IdpConfig.EmailBuilder().build()
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        mContext = this;
        if (savedInstanceState != null) {
            // The flow is already running; its result is delivered to signInLauncher.
            return;
        }

        // Clears any Firebase user left from an earlier session, so getCurrentUser in
        // onSignInResult refers to the account chosen in this flow.
        FirebaseAuth.getInstance().signOut();

        // Create and launch sign-in intent
        Intent signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .build();
        signInLauncher.launch(signInIntent);
    }

    private void onSignInResult(FirebaseAuthUIAuthenticationResult result) {
        IdpResponse response = result.getIdpResponse();
        // RESULT_OK is the only success case; any other code, a cancelled flow included, takes the
        // error branch below.
        if (result.getResultCode() == RESULT_OK) {
            // Successfully signed in
            YDLoginManager.getInstance(appContext).deliverSSOComplete();

            // deliverSSOComplete has already been sent at this point, so the caller learns the
            // provider step ended before the server exchange with this user's token starts.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

            // Passing false lets the SDK return a cached ID token while it is still valid instead
            // of forcing a refresh; the listener runs on the main thread, where finish() is
            // called.
            user.getIdToken(false)
                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(Task<GetTokenResult> task) {
                            // A failed token retrieval is reported as an error and ends the activity;
                            // the empty string fills the opid slot that email sign-in has no value for.
                            if (!task.isSuccessful() || task.getResult() == null) {
                                Log.e(TAG, "email id token failed", task.getException());
                                YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN,
                                        String.valueOf(task.getException())));
                                finish();
                                return;
                            }
                            LoginLoader.getSSOLoginInfo(mContext, YDAccountShareConfig.getInstance().getPhoneOverseasAcc(),
                                    task.getResult().getToken(), "",
                                    new YDLoginManager.NetworkListener<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            // Both network outcomes report and then finish, so the
                                            // activity closes only once the exchange has an
                                            // answer.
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
                    });
        } else {
            Log.e(TAG, "email sign in failed");
            // FirebaseUI gives a null IdpResponse when the user backs out of the flow, so the
            // error message is empty then and the response's string form otherwise.
            if (response != null) {
                YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN,
                        response.toString()));
            } else {
                YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN,
                        ""));
            }

            // Reached from both failure branches, so the activity closes right after the error is
            // delivered.
            finish();
        }
    }
}
