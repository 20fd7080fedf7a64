// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: the result of a sign-in.
package com.google.firebase.auth;

/**
 * Firebase's AuthResult also gives getAdditionalUserInfo and getCredential; here there is only the
 * user.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
