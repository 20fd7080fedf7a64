// Stand-in for Google Sign-In (play-services-auth), a sign-in service not rebuilt here: what the sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, null, false);

    private final String idTokenClientId;
    private final String serverClientId;
    private final boolean email;

    private GoogleSignInOptions(String idTokenClientId, String serverClientId, boolean email) {
        this.idTokenClientId = idTokenClientId;
        this.serverClientId = serverClientId;
        this.email = email;
    }

    public String getServerClientId() {
        // Play services keeps one server client id and rejects a second, different one; here the
        // ID-token and auth-code ids are kept apart, and the auth-code one wins.
        return serverClientId != null ? serverClientId : idTokenClientId;
    }

    public boolean isIdTokenRequested() {
        return idTokenClientId != null;
    }

    public boolean isServerAuthCodeRequested() {
        return serverClientId != null;
    }

    public boolean isEmailRequested() {
        return email;
    }

    public static final class Builder {
        private String idTokenClientId;
        private String serverClientId;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            idTokenClientId = options.idTokenClientId;
            serverClientId = options.serverClientId;
            email = options.email;
        }

        public Builder requestIdToken(String clientId) {
            idTokenClientId = checkClientId(clientId);
            return this;
        }

        public Builder requestServerAuthCode(String clientId) {
            serverClientId = checkClientId(clientId);
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClientId, serverClientId, email);
        }

        private static String checkClientId(String clientId) {
            if (clientId == null || clientId.trim().isEmpty()) {
                throw new IllegalArgumentException("Given client id must not be empty");
            }
            return clientId;
        }
    }
}
