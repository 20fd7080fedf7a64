/*
 * Maps the view_net_error layout onto its RelativeLayout root plus tvHint and tvRetry. Both
 * inflate overloads end in bind, which resolves the two views by id in order and returns an
 * instance only when both exist.
 */
package com.youdao.uclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.common.R;

public final class ViewNetErrorBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView tvHint;

    public final TextView tvRetry;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ViewNetErrorBinding(RelativeLayout rootView, TextView tvHint, TextView tvRetry) {
        this.rootView = rootView;
        this.tvHint = tvHint;
        this.tvRetry = tvRetry;
    }

    public static ViewNetErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewNetErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_net_error, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewNetErrorBinding bind(View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // A failed lookup breaks here with id still set to that lookup, and the code after the
        // block uses it to build the error message.
        missingId:
        {
            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }
            id = R.id.tv_retry;
            TextView tvRetry = rootView.findViewById(id);
            if (tvRetry == null) {
                break missingId;
            }
            return new ViewNetErrorBinding((RelativeLayout) rootView, tvHint, tvRetry);
        }
        // If only tv_retry is missing, tv_hint resolves, id stays at tv_retry, and the message
        // ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
