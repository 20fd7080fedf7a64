// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), a sign-in UI not rebuilt here: an anonymous account's upgrade met an existing account.
package com.firebase.ui.auth;

public class FirebaseAuthAnonymousUpgradeException extends Exception {
    /**
     * No IdpResponse is carried, unlike FirebaseUI's.
     */
    public FirebaseAuthAnonymousUpgradeException(String message) {
        super(message);
    }
}
