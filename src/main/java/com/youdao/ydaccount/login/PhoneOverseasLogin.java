/*
 * Signs in by phone number through Firebase in two steps. requestValidateCode asks Firebase to
 * send an SMS code and stores the verification id that onCodeSent returns. A later login reads the
 * phone number and code from the YDLoginManager params, builds a credential from that id and code,
 * and signs in with Firebase. It then fetches the Firebase ID token and exchanges it through
 * LoginLoader.getSSOLoginInfo, sending the outcome to YDLoginManager. Because the state is static,
 * login can run on a different instance, but onCodeSent must have fired first or login reports a
 * verification-code error.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.utils.LoginUtils;

import java.util.concurrent.TimeUnit;

public class PhoneOverseasLogin extends BaseLogin {

    /**
     * These static fields are shared by every instance, so the id stored by requestValidateCode is
     * still there when a new object calls login.
     */
    private static Context appContext;
    private static FirebaseAuth auth;
    private static String storedVerificationId;
    private static final String TAG = "PhoneOverseasLogin";

    /**
     * Only the first call sets anything; later calls, even with another context, keep the first
     * application context and FirebaseAuth instance.
     */
    static void init(Context context) {
        if(appContext == null) {
            // The application context is stored rather than the activity, so this static field
            // does not hold on to an activity.
            appContext = context.getApplicationContext();
            auth = FirebaseAuth.getInstance();
        }
    }

    @Override
    public void login(Activity activity) {
        // Initialises lazily when login runs before requestValidateCode; if activity is null and
        // nothing was set up, appContext stays null.
        if(appContext == null && activity != null) {
            init(activity.getApplicationContext());
        }

        // The user name in the login params serves as the phone number.
        String phoneNumber = YDLoginManager.getInstance(appContext).getParams().getUserName();
        String validateCode = YDLoginManager.getInstance(appContext).getParams().getValidateCode();

        // An empty phone number returns without delivering any success or error.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        // A code that fails LoginUtils.isValidateCodeValidate is reported as ERROR_VER_CODE
        // without contacting Firebase.
        if (LoginUtils.isValidateCodeValidate(validateCode)) {
            validateCodeLogin(phoneNumber, validateCode);
        } else {
            YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.ERROR_VER_CODE));
        }

    }

    private void validateCodeLogin(String phoneNumber, String validateCode) {
        // No stored id means onCodeSent has not run, so this is also reported as a
        // verification-code error.
        if(TextUtils.isEmpty(storedVerificationId)
                || TextUtils.isEmpty(validateCode)) {
            YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.ERROR_VER_CODE));
            return;
        }

        // Pairs the id from the latest onCodeSent with the code the user entered.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(storedVerificationId, validateCode);
        auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // deliverSSOComplete fires as soon as Firebase sign-in succeeds, before the
                    // account exchange below; deliverSuccess or deliverError follows later.
                    YDLoginManager.getInstance(appContext).deliverSSOComplete();
                    // Reads the result once the token task has completed.
                    Task<GetTokenResult> tokenTask = task.getResult().getUser().getIdToken(false);
                    // Passing false to getIdToken lets Firebase return its cached ID token instead
                    // of forcing a refresh.
                    tokenTask.addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(Task<GetTokenResult> completedTask) {
                    // A failed token fetch is reported as UNKNOWN together with the exception's
                    // message.
                    if (!completedTask.isSuccessful()) {
                        YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, completedTask.getException().getMessage()));
                        return;
                    }
                    GetTokenResult result = completedTask.getResult();
                    String token = result.getToken();
                    // Sends the Firebase ID token with the account from getPhoneOverseasAcc, and
                    // the listener forwards the server response or error to YDLoginManager.
                    LoginLoader.getSSOLoginInfo(appContext, YDAccountShareConfig.getInstance().getPhoneOverseasAcc(),
                            token, "", new YDLoginManager.NetworkListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            YDLoginManager.getInstance(appContext).deliverSuccess(data);
                        }

                        @Override
                        public void onError(LoginException exception) {
                            YDLoginManager.getInstance(appContext).deliverError(exception);
                        }
                    });
                        }
                    });
                } else {
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    // A wrong or expired code surfaces as FirebaseAuthInvalidCredentialsException
                    // and maps to ERROR_VER_CODE; any other failure maps to UNKNOWN.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.ERROR_VER_CODE));
                    } else {
                        YDLoginManager.getInstance(appContext).deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, task.getException().getMessage()));
                    }
                }
            }
        });

    }

    /**
     * init receives the activity but keeps only its application context. An empty user name
     * returns without calling the listener.
     */
    public static void requestValidateCode(String userName, Activity activity, final SendCodeListener listener) {
        init(activity);
        if(TextUtils.isEmpty(userName)) {
            return;
        }
        // The activity binds the callbacks to its lifecycle, and the 60-second timeout limits how
        // long Firebase waits for automatic SMS retrieval.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                userName,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                activity,               // Activity (for callback binding)
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        Log.d(TAG, "onVerificationCompleted");
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        Log.w(TAG, "onVerificationFailed");
                        // Failures reach the caller only when a listener was supplied; either way
                        // they are logged.
                        if(listener != null) {
                            listener.onCodeFailed(e);
                        }
                    }

                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        // Kept for building the credential once the user enters the code
                        Log.d(TAG, "onCodeSent");
                        // This replaces any earlier id, so login can only use the code from the
                        // most recent request.
                        storedVerificationId = verificationId;
                        if(listener != null) {
                            listener.onCodeSent();
                        }
                    }
                });        // OnVerificationStateChangedCallbacks
    }

    /**
     * Callbacks for requestValidateCode: onCodeSent runs after the verification id is stored, and
     * onCodeFailed receives Firebase's exception.
     */
    public interface SendCodeListener {
        void onCodeSent();
        void onCodeFailed(Exception e);
    }
}
