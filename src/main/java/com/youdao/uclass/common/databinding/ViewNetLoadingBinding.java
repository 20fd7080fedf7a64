/*
 * Maps the view_net_loading layout onto its RelativeLayout root, a hint TextView and two
 * LottieAnimationView fields from the Lottie library. inflate creates the layout detached,
 * attaches it to the parent only on request, and passes the root to bind. bind resolves tv_hint,
 * view_lottie_loop and view_lottie_pre in that order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.youdao.uclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.youdao.uclass.common.R;

public final class ViewNetLoadingBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView tvHint;

    public final LottieAnimationView viewLottieLoop;

    public final LottieAnimationView viewLottiePre;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ViewNetLoadingBinding(RelativeLayout rootView, TextView tvHint, LottieAnimationView viewLottieLoop, LottieAnimationView viewLottiePre) {
        this.rootView = rootView;
        this.tvHint = tvHint;
        this.viewLottieLoop = viewLottieLoop;
        this.viewLottiePre = viewLottiePre;
    }

    public static ViewNetLoadingBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller receives a detached root to add wherever it needs.
        return inflate(inflater, null, false);
    }

    public static ViewNetLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_net_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewNetLoadingBinding bind(View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // A break here jumps past the return to the error path, where id names the failed lookup.
        missingId:
        {
            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }
            id = R.id.view_lottie_loop;
            LottieAnimationView viewLottieLoop = rootView.findViewById(id);
            if (viewLottieLoop == null) {
                break missingId;
            }
            id = R.id.view_lottie_pre;
            LottieAnimationView viewLottiePre = rootView.findViewById(id);
            if (viewLottiePre == null) {
                break missingId;
            }
            // Reached only when all three views exist, and the root must be a RelativeLayout for
            // the cast to succeed.
            return new ViewNetLoadingBinding((RelativeLayout) rootView, tvHint, viewLottieLoop, viewLottiePre);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
