/*
 * Binds the fragment_home layout: a FrameLayout root containing a RecyclerView, a
 * SwipeRefreshLayout, a NetErrorView and a NetLoadingView. inflate creates the tree detached and
 * calls bind, which resolves the four ids in order. bind returns the binding only when all four
 * are present and throws on the first one that is absent.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.common.view.neterror.NetErrorView;
import com.youdao.uclass.common.view.neterror.NetLoadingView;

public final class FragmentHomeBinding implements ViewBinding {

    /**
     * Typed as FrameLayout to match the layout's root; getRoot returns this type and the cast in
     * bind depends on it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerviewHome;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final NetErrorView viewError;

    @NonNull
    public final NetLoadingView viewLoading;


    private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerviewHome,
                                @NonNull SwipeRefreshLayout refreshLayout, @NonNull NetErrorView viewError,
                                @NonNull NetLoadingView viewLoading) {
        this.rootView = rootView;
        this.recyclerviewHome = recyclerviewHome;
        this.refreshLayout = refreshLayout;
        this.viewError = viewError;
        this.viewLoading = viewLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root without layout params derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, not the parent. Attaching is
        // done by addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Track the current id so the exception can name the missing view.
        int id;
        missingId:
        {
            // Lookups stop at the first null. For example, if refresh_layout and view_loading are
            // both missing, only refresh_layout is named.
            id = R.id.recyclerview_home;
            RecyclerView recyclerviewHome = rootView.findViewById(id);
            if (recyclerviewHome == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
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

            // The cast requires a FrameLayout root and throws ClassCastException for any other
            // type.
            return new FragmentHomeBinding((FrameLayout) rootView, recyclerviewHome, refreshLayout, viewError,
                    viewLoading);
        }
        // id still holds the constant of the failed lookup, which getResourceName turns into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
