// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), a sign-in UI not rebuilt here: what a sign-in screen answered.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    public static final String EXTRA_PROVIDER = "com.firebase.ui.auth.extra.PROVIDER";
    public static final String EXTRA_EMAIL = "com.firebase.ui.auth.extra.EMAIL";
    public static final String EXTRA_ERROR = "com.firebase.ui.auth.extra.ERROR";

    private final String providerType;
    private final String email;
    private final String error;

    IdpResponse(String providerType, String email, String error) {
        this.providerType = providerType;
        this.email = email;
        this.error = error;
    }

    /** A failed response carrying the exception's message. */
    public static IdpResponse from(Exception e) {
        return new IdpResponse(null, null, String.valueOf(e.getMessage()));
    }

    /** The response a sign-in screen put into its result intent; null when there is none. */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        // Separate string extras are read, not the single parcelled response FirebaseUI puts in
        // its result intent.
        if (resultIntent == null || !(resultIntent.hasExtra(EXTRA_PROVIDER) || resultIntent.hasExtra(EXTRA_ERROR))) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER),
                resultIntent.getStringExtra(EXTRA_EMAIL), resultIntent.getStringExtra(EXTRA_ERROR));
    }

    public String getProviderType() {
        return providerType;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    @Override
    public String toString() {
        return "IdpResponse{provider=" + providerType + ", email=" + email + ", error=" + error + "}";
    }
}
