// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: a malformed or wrong credential.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
