// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), a sign-in UI not rebuilt here: the base of its fragments, which show and hide progress.
package com.firebase.ui.auth.ui;

import androidx.fragment.app.Fragment;

public abstract class FragmentBase extends Fragment {
    public abstract void showProgress(int message);

    public abstract void hideProgress();
}
