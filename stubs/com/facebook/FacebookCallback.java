// Stand-in for the Facebook Login SDK (com.facebook), a sign-in service not rebuilt here: the outcome of a login.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
