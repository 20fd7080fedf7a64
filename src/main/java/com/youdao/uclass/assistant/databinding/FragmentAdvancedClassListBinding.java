/*
 * Binds the fragment_advanced_class_list layout: a LinearLayout root containing a RecyclerView, a
 * SwipeRefreshLayout, a YDToolBar, a NetErrorView and a NetLoadingView. Both inflate overloads
 * inflate the layout detached and pass it to bind. bind looks up the five ids in order and returns
 * a binding only when each is present; the first missing id ends the search with an exception. The
 * binding keeps view references only and changes no view properties.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.common.view.neterror.NetErrorView;
import com.youdao.uclass.common.view.neterror.NetLoadingView;
import com.youdao.ydtoolbar.YDToolBar;

public final class FragmentAdvancedClassListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from recyclerview_advanced_class, a different id constant from recycler_advanced_class
     * used by the adapter_advanced_class layout.
     */
    @NonNull
    public final RecyclerView recyclerviewAdvancedClass;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final YDToolBar toolbar;

    /**
     * bind does not touch visibility; whether viewError or viewLoading is shown is left to the
     * code that uses the binding.
     */
    @NonNull
    public final NetErrorView viewError;

    @NonNull
    public final NetLoadingView viewLoading;


    private FragmentAdvancedClassListBinding(@NonNull LinearLayout rootView,
                                             @NonNull RecyclerView recyclerviewAdvancedClass,
                                             @NonNull SwipeRefreshLayout refreshLayout, @NonNull YDToolBar toolbar,
                                             @NonNull NetErrorView viewError,
                                             @NonNull NetLoadingView viewLoading) {
        this.rootView = rootView;
        this.recyclerviewAdvancedClass = recyclerviewAdvancedClass;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.viewError = viewError;
        this.viewLoading = viewLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdvancedClassListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root receives no layout params from a container; the
        // three-argument form should be used when one exists.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdvancedClassListBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, which bind requires. Attaching
        // afterwards through addView means a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_advanced_class_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdvancedClassListBinding bind(@NonNull View rootView) {
        // Track the current id so the exception can name the missing view.
        int id;
        missingId:
        {
            id = R.id.recyclerview_advanced_class;
            RecyclerView recyclerviewAdvancedClass = rootView.findViewById(id);
            if (recyclerviewAdvancedClass == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // R.id.toolbar is a shared, generic id. Because the search starts at rootView, a view
            // with that id elsewhere in the window is never picked up.
            id = R.id.toolbar;
            YDToolBar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_error;
            NetErrorView viewError = rootView.findViewById(id);
            if (viewError == null) {
                break missingId;
            }

            id = R.id.view_loading;
            NetLoadingView viewLoading = rootView.findViewById(id);
            if (viewLoading == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type fails with
            // ClassCastException before a binding is returned.
            return new FragmentAdvancedClassListBinding((LinearLayout) rootView, recyclerviewAdvancedClass,
                    refreshLayout, toolbar, viewError, viewLoading);
        }
        // id holds the constant of the first lookup that returned null, so earlier found views are
        // simply dropped and only that one id is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
