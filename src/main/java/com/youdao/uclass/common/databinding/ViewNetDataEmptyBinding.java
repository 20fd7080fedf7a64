/*
 * Maps the view_net_data_empty layout onto its RelativeLayout root and two TextViews, tvHint and
 * tvRefresh. inflate hands the new root to bind, which requires both views by id and otherwise
 * throws a NullPointerException naming the missing one.
 */
package com.youdao.uclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.common.R;

public final class ViewNetDataEmptyBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView tvHint;

    public final TextView tvRefresh;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ViewNetDataEmptyBinding(RelativeLayout rootView, TextView tvHint, TextView tvRefresh) {
        this.rootView = rootView;
        this.tvHint = tvHint;
        this.tvRefresh = tvRefresh;
    }

    public static ViewNetDataEmptyBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so nothing is attached and the root's layout parameters from the
        // layout file are not resolved against any container.
        return inflate(inflater, null, false);
    }

    public static ViewNetDataEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_net_data_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewNetDataEmptyBinding bind(View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // tv_hint is checked first, so if both views are missing only tv_hint appears in the
        // error.
        missingId:
        {
            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }
            id = R.id.tv_refresh;
            TextView tvRefresh = rootView.findViewById(id);
            if (tvRefresh == null) {
                break missingId;
            }
            // The cast requires the layout root to be a RelativeLayout.
            return new ViewNetDataEmptyBinding((RelativeLayout) rootView, tvHint, tvRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
