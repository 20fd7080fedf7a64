// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), a sign-in UI not rebuilt here: an observer of an operation that shows progress while it loads and then reports success or failure.
package com.firebase.ui.auth.viewmodel;

import androidx.lifecycle.Observer;

import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.ui.FragmentBase;

public abstract class ResourceObserver<T> implements Observer<Resource<T>> {
    private final FragmentBase progressView;

    protected ResourceObserver(FragmentBase fragment) {
        progressView = fragment;
    }

    @Override
    public final void onChanged(Resource<T> resource) {
        if (resource.getState() == Resource.State.LOADING) {
            // Firebase UI passes its loading string resource here; 0 is never a valid Android
            // resource id.
            progressView.showProgress(0);
            return;
        }
        progressView.hideProgress();
        if (resource.getState() == Resource.State.SUCCESS) {
            onSuccess(resource.getValue());
        } else {
            onFailure(resource.getException());
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(Exception e);
}
