// Stand-in for Google Sign-In (play-services-auth), a sign-in service not rebuilt here: starts the account picker, signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The account-picker intent; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.getServerClientId())
                .putExtra(GoogleSignIn.EXTRA_REQUEST_ID_TOKEN, options.isIdTokenRequested())
                .putExtra(GoogleSignIn.EXTRA_REQUEST_SERVER_AUTH_CODE, options.isServerAuthCodeRequested())
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.isEmailRequested());
    }

    /** Forgets the last signed-in account. */
    public Task<Void> signOut() {
        // Only clears the static last account and completes at once; Play services also signs out
        // of the session it stores.
        GoogleSignIn.clearLastSignedInAccount();
        return Tasks.forResult(null);
    }
}
