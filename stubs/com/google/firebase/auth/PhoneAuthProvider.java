// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: phone verification without an SMS service.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    private static final String TAG = "PhoneAuthProvider";
    private static final Pattern E164 = Pattern.compile("^\\+[1-9]\\d{6,14}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseAuth auth;

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    public static PhoneAuthProvider getInstance() {
        return new PhoneAuthProvider(FirebaseAuth.getInstance());
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * Checks the number's E.164 form, then issues a verification: the callbacks hear onCodeSent
     * (or onVerificationFailed) on the main thread. No SMS goes out: the code is the test code set
     * for the number in FirebaseAuthSettings, otherwise a random six-digit code written to the log.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        // timeout, unit and activity are ignored, so onCodeAutoRetrievalTimeOut and
        // onVerificationCompleted are never called, where Firebase calls them on an auto-retrieval
        // timeout or an instant verification.
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !E164.matcher(phoneNumber).matches()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "ERROR_INVALID_PHONE_NUMBER",
                            "The format of the phone number provided is incorrect: " + phoneNumber));
                }
            });
            return;
        }
        String code = auth.getFirebaseAuthSettings().testCodeFor(phoneNumber);
        if (code == null) {
            code = String.format("%06d", RANDOM.nextInt(1000000));
            Log.i(TAG, "verification code for " + phoneNumber + ": " + code);
        }
        final String verificationId = auth.issueVerification(phoneNumber, code);
        main.post(new Runnable() {
            @Override
            public void run() {
                // The token is a fresh empty object, and no overload here takes it, so it cannot
                // force a resend as it does in Firebase.
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
