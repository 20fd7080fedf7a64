/*
 * Gives typed access to the adapter_trial_class layout: a LinearLayout root with a RecyclerView
 * and two TextViews. inflate builds the view tree without attaching it and hands it to bind. bind
 * resolves each id in turn and creates the binding only after every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first absent view.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;

public final class AdapterTrialClassBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerTrialClass;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvTitle;


    private AdapterTrialClassBinding(@NonNull LinearLayout rootView,
                                     @NonNull RecyclerView recyclerTrialClass, @NonNull TextView tvMore,
                                     @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerTrialClass = recyclerTrialClass;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterTrialClassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterTrialClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the inflated root. Attaching
        // is then done by addView, which requires parent to be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.adapter_trial_class, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterTrialClassBinding bind(@NonNull View rootView) {
        // Track the current id so the exception can name the missing view.
        int id;
        missingId:
        {
            // Lookups run in a fixed order and stop at the first null. For example, with both
            // recycler_trial_class and tv_title missing, only recycler_trial_class is reported.
            id = R.id.recycler_trial_class;
            RecyclerView recyclerTrialClass = rootView.findViewById(id);
            if (recyclerTrialClass == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root and throws ClassCastException if the layout's
            // root is any other type.
            return new AdapterTrialClassBinding((LinearLayout) rootView, recyclerTrialClass, tvMore, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
