// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), a sign-in UI not rebuilt here: the e-mail sign-in screen (the stand-in sign-in screen's e-mail and password form).
package com.firebase.ui.auth.ui.email;

import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.model.FlowParameters;

import java.util.ArrayList;

public class EmailActivity extends KickoffActivity {
    /**
     * Firebase UI puts the whole FlowParameters into the intent; this one carries only the
     * provider ids.
     */
    public static Intent createIntent(Context context, FlowParameters flowParams) {
        ArrayList<String> ids = new ArrayList<>();
        for (AuthUI.IdpConfig config : flowParams.providers) {
            ids.add(config.getProviderId());
        }
        return new Intent(context, EmailActivity.class).putStringArrayListExtra(AuthUI.EXTRA_PROVIDERS, ids);
    }
}
