// Stand-in for Google Sign-In (play-services-auth), a sign-in service not rebuilt here: reads the account picker's answer.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The account picker answers with an intent holding the account (EXTRA_ACCOUNT_* extras) or a
 * status code (EXTRA_STATUS_CODE, a CommonStatusCodes value such as CANCELED).
 */
public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_ID_TOKEN = "requestIdToken";
    public static final String EXTRA_REQUEST_SERVER_AUTH_CODE = "requestServerAuthCode";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_STATUS_CODE = "statusCode";
    public static final String EXTRA_ACCOUNT_ID = "accountId";
    public static final String EXTRA_ACCOUNT_EMAIL = "accountEmail";
    public static final String EXTRA_ACCOUNT_ID_TOKEN = "accountIdToken";
    public static final String EXTRA_ACCOUNT_SERVER_AUTH_CODE = "accountServerAuthCode";

    private static GoogleSignInAccount sLastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(android.content.Context context) {
        // Ignores the context and returns only an account read in this process; Play services
        // keeps the last account across restarts.
        return sLastSignedIn;
    }

    static synchronized void clearLastSignedInAccount() {
        sLastSignedIn = null;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR)));
        }
        // With no status and no account this reports CANCELED, where Play services reports a user
        // cancel as GoogleSignInStatusCodes.SIGN_IN_CANCELLED.
        int status = data.getIntExtra(EXTRA_STATUS_CODE,
                data.hasExtra(EXTRA_ACCOUNT_ID) ? CommonStatusCodes.SUCCESS : CommonStatusCodes.CANCELED);
        if (status != CommonStatusCodes.SUCCESS) {
            return Tasks.forException(new ApiException(new Status(status)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT_ID),
                data.getStringExtra(EXTRA_ACCOUNT_EMAIL), data.getStringExtra(EXTRA_ACCOUNT_ID_TOKEN),
                data.getStringExtra(EXTRA_ACCOUNT_SERVER_AUTH_CODE));
        synchronized (GoogleSignIn.class) {
            sLastSignedIn = account;
        }
        return Tasks.forResult(account);
    }
}
