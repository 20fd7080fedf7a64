// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: signs in locally with phone credentials.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import android.util.Patterns;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Like the real FirebaseAuth it needs the default FirebaseApp (initializeApp) first. Phone
 * sign-in checks the SMS code against the one PhoneAuthProvider issued for the verification id
 * (there is no SMS service: the code is logged, or fixed for test numbers through
 * getFirebaseAuthSettings()); the signed-in user gets a local uid. E-mail accounts made with
 * createUserWithEmailAndPassword live in this process only (salted SHA-256 of the password).
 */
public class FirebaseAuth {
    private static FirebaseAuth sInstance;

    private final FirebaseApp app;
    private final FirebaseAuthSettings settings = new FirebaseAuthSettings();
    /** verification id -> {phone number, SMS code} */
    private final Map<String, String[]> verifications = new HashMap<>();
    /** e-mail -> {uid, salt, password hash} */
    private final Map<String, String[]> emailAccounts = new HashMap<>();
    /**
     * Held only in memory, so getCurrentUser is null after a process restart; Firebase restores
     * the signed-in user from storage.
     */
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
        // Only clears the in-memory user; Firebase also clears the user it persists and notifies
        // AuthStateListeners, which this class does not have.
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Only phone credentials are accepted here; any other provider's credential, which
        // Firebase would sign in with, fails with ERROR_INVALID_CREDENTIAL, as does null.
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

    /** Creates an e-mail account and signs it in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            // Firebase throws FirebaseAuthWeakPasswordException here, a subclass of this
            // exception; code that catches that type will not see this one.
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        final FirebaseUser user;
        synchronized (this) {
            if (emailAccounts.containsKey(email.toLowerCase())) {
                // Firebase reports a taken address with FirebaseAuthUserCollisionException; here
                // it is a plain FirebaseAuthException, so a catch for the collision type misses
                // it.
                return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            byte[] saltBytes = new byte[16];
            new SecureRandom().nextBytes(saltBytes);
            String salt = UUID.nameUUIDFromBytes(saltBytes).toString();
            String uid = UUID.randomUUID().toString().replace("-", "");
            emailAccounts.put(email.toLowerCase(), new String[]{uid, salt, sha256(salt + password)});
            user = new FirebaseUser(uid, null, email, projectId());
            currentUser = user;
        }
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    /** Signs in an account made with createUserWithEmailAndPassword. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        final FirebaseUser user;
        synchronized (this) {
            String[] account = email == null ? null : emailAccounts.get(email.toLowerCase());
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier."));
            }
            if (password == null || !account[2].equals(sha256(account[1] + password))) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            user = new FirebaseUser(account[0], null, email, projectId());
            currentUser = user;
        }
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
