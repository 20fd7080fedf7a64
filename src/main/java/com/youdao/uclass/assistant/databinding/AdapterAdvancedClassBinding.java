/*
 * Holds direct references to the views of the adapter_advanced_class layout: a LinearLayout root
 * with a RecyclerView and two TextViews. Both inflate overloads create the layout detached and end
 * in bind, which looks each child up once by id. bind returns a filled binding only when all three
 * children are found, and throws otherwise.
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

public final class AdapterAdvancedClassBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerAdvancedClass;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvTitle;


    private AdapterAdvancedClassBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerAdvancedClass,
                                        @NonNull TextView tvMore, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerAdvancedClass = recyclerAdvancedClass;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAdvancedClassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAdvancedClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot stays false so inflate returns the layout root and not the parent, which is
        // what bind needs. A true attachToParent therefore requires a non-null parent, because
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.adapter_advanced_class, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAdvancedClassBinding bind(@NonNull View rootView) {
        // Track the current id so the exception can name the missing view.
        int id;
        missingId:
        {
            id = R.id.recycler_advanced_class;
            RecyclerView recyclerAdvancedClass = rootView.findViewById(id);
            if (recyclerAdvancedClass == null) {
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

            // The cast requires the layout's root to be a LinearLayout; any other root type fails
            // here with a ClassCastException.
            return new AdapterAdvancedClassBinding((LinearLayout) rootView, recyclerAdvancedClass, tvMore,
                    tvTitle);
        }
        // Reached only through a break, so id still holds the constant of the lookup that returned
        // null. getResourceName turns it into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
