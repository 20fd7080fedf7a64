// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), a sign-in UI not rebuilt here: the settings a sign-in flow runs with.
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.AuthUI;

import java.util.ArrayList;
import java.util.List;

public class FlowParameters {
    public final String appName;
    public final List<AuthUI.IdpConfig> providers;
    public final AuthUI.IdpConfig defaultProvider;
    public final int themeId;
    public final int logoId;
    public final String termsOfServiceUrl;
    public final String privacyPolicyUrl;
    public final boolean enableCredentials;
    public final boolean enableAnonymousUpgrade;
    public final boolean alwaysShowProviderChoice;
    public final boolean lockOrientation;
    public final boolean isEmailLinkSignInEnabled;
    public final String emailLink;

    /** FirebaseUI's 15 parameters; the last two (password-reset settings, picker layout) are not used here. */
    public FlowParameters(String appName, List<AuthUI.IdpConfig> providers, AuthUI.IdpConfig defaultProvider,
                          int themeId, int logoId, String termsOfServiceUrl, String privacyPolicyUrl,
                          boolean enableCredentials, boolean enableAnonymousUpgrade, boolean alwaysShowProviderChoice,
                          boolean lockOrientation, boolean isEmailLinkSignInEnabled, String emailLink,
                          Object passwordResetSettings, Object authMethodPickerLayout) {
        this.appName = appName;
        // Firebase UI wraps this list with Collections.unmodifiableList and rejects a null appName
        // or providers; here the copy stays mutable, a null appName is kept, and null providers
        // throws a bare NullPointerException.
        this.providers = new ArrayList<>(providers);
        this.defaultProvider = defaultProvider;
        this.themeId = themeId;
        this.logoId = logoId;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.enableCredentials = enableCredentials;
        this.enableAnonymousUpgrade = enableAnonymousUpgrade;
        this.alwaysShowProviderChoice = alwaysShowProviderChoice;
        this.lockOrientation = lockOrientation;
        this.isEmailLinkSignInEnabled = isEmailLinkSignInEnabled;
        this.emailLink = emailLink;
    }
}
