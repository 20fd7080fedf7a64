/*
 * Maps the view_net_not_login layout onto its RelativeLayout root, tvHint and tvLogin. inflate
 * builds the layout and calls bind, which needs both views present and otherwise throws a
 * NullPointerException naming the missing resource.
 */
package com.youdao.uclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.common.R;

public final class ViewNetNotLoginBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView tvHint;

    public final TextView tvLogin;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ViewNetNotLoginBinding(RelativeLayout rootView, TextView tvHint, TextView tvLogin) {
        this.rootView = rootView;
        this.tvHint = tvHint;
        this.tvLogin = tvLogin;
    }

    public static ViewNetNotLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewNetNotLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the layout root, then adds it to the parent
        // only when asked.
        View root = inflater.inflate(R.layout.view_net_not_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewNetNotLoginBinding bind(View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        missingId:
        {
            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }
            // The id here is tv_Login with a capital L, and the field tvLogin follows that id.
            id = R.id.tv_Login;
            TextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }
            return new ViewNetNotLoginBinding((RelativeLayout) rootView, tvHint, tvLogin);
        }
        // Reached only after a break; id holds the first view not found, for example tv_Login when
        // only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
