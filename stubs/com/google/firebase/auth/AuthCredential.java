// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: a credential to sign in with.
package com.google.firebase.auth;

/**
 * Firebase's AuthCredential also has getSignInMethod; this one has only getProvider.
 */
public abstract class AuthCredential {
    public abstract String getProvider();
}
