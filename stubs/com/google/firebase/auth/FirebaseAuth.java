// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: signs in locally with phone credentials.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Like the real FirebaseAuth it needs the default FirebaseApp (initializeApp) first. Phone
 * sign-in checks the SMS code against the one PhoneAuthProvider issued for the verification id
 * (there is no SMS service: the code is logged, or fixed for test numbers through
 * getFirebaseAuthSettings()); the signed-in user gets a local uid.
 */
public class FirebaseAuth {
    private static FirebaseAuth sInstance;

    private final FirebaseApp app;
    private final FirebaseAuthSettings settings = new FirebaseAuthSettings();
    /** verification id -> {phone number, SMS code} */
    private final Map<String, String[]> verifications = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth(FirebaseApp.getInstance());
        }
        return sInstance;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public FirebaseAuthSettings getFirebaseAuthSettings() {
        return settings;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "Unsupported credential: " + (credential == null ? null : credential.getProvider())));
        }
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String[] issued;
        synchronized (this) {
            issued = verifications.get(phone.getVerificationId());
        }
        if (issued == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid."));
        }
        if (!issued[1].equals(phone.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        final FirebaseUser user = new FirebaseUser(uidFor(issued[0]), issued[0], null, projectId());
        synchronized (this) {
            verifications.remove(phone.getVerificationId());
            currentUser = user;
        }
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    /** Records a verification PhoneAuthProvider started; returns its id. */
    synchronized String issueVerification(String phoneNumber, String smsCode) {
        String id = UUID.randomUUID().toString();
        verifications.put(id, new String[]{phoneNumber, smsCode});
        return id;
    }

    private String projectId() {
        String projectId = app.getOptions().getProjectId();
        return projectId != null ? projectId : app.getOptions().getApplicationId();
    }

    /** The same phone number always gets the same uid. */
    private static String uidFor(String phoneNumber) {
        return UUID.nameUUIDFromBytes(("phone:" + phoneNumber).getBytes()).toString().replace("-", "");
    }
}
