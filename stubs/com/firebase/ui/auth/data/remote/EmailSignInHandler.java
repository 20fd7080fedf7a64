// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), a sign-in UI not rebuilt here: the e-mail sign-in step as a ViewModel whose operation the screens observe.
package com.firebase.ui.auth.data.remote;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.data.model.Resource;

/** Holds the flow's settings; its operation has no value until a sign-in is started (none is here). */
public class EmailSignInHandler extends ViewModel {
    private final MutableLiveData<Resource<IdpResponse>> operation = new MutableLiveData<>();
    private FlowParameters arguments;

    public EmailSignInHandler initWith(FlowParameters args) {
        arguments = args;
        return this;
    }

    public FlowParameters getArguments() {
        return arguments;
    }

    public LiveData<Resource<IdpResponse>> getOperation() {
        return operation;
    }
}
