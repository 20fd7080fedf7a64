// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), a sign-in UI not rebuilt here: builds the sign-in intent.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AuthUI {
    public static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.extra.PROVIDERS";

    public static final String EMAIL_PROVIDER = "password";
    public static final String PHONE_PROVIDER = "phone";
    public static final String GOOGLE_PROVIDER = "google.com";
    public static final String FACEBOOK_PROVIDER = "facebook.com";
    public static final String TWITTER_PROVIDER = "twitter.com";

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** The sign-in screens' theme (here the platform's light theme). */
    public static int getDefaultTheme() {
        return android.R.style.Theme_DeviceDefault_Light;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig(EMAIL_PROVIDER);
            }
        }

        public static class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig(PHONE_PROVIDER);
            }
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig(GOOGLE_PROVIDER);
            }
        }

        public static class FacebookBuilder {
            public IdpConfig build() {
                return new IdpConfig(FACEBOOK_PROVIDER);
            }
        }

        public static class TwitterBuilder {
            public IdpConfig build() {
                return new IdpConfig(TWITTER_PROVIDER);
            }
        }
    }

    public class SignInIntentBuilder {
        private List<IdpConfig> providers = Collections.singletonList(new IdpConfig.EmailBuilder().build());

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            if (idpConfigs == null || idpConfigs.isEmpty()) {
                throw new IllegalArgumentException("at least one provider is needed");
            }
            providers = new ArrayList<>(idpConfigs);
            return this;
        }

        public Intent build() {
            // The provider ids travel as an extra, but KickoffActivity never reads it and offers
            // only e-mail sign-in, while FirebaseUI shows a flow for each chosen provider.
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig config : providers) {
                ids.add(config.getProviderId());
            }
            // The sign-in screen of the default FirebaseApp's application.
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), KickoffActivity.class)
                    .putStringArrayListExtra(EXTRA_PROVIDERS, ids);
        }
    }
}
