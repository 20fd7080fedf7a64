// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: no such user, or a disabled one.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
