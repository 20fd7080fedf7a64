/*
 * Binds the fragment_classes layout, whose root is a FrameLayout rather than a LinearLayout. The
 * root holds a content LinearLayout, a RecyclerView, a SwipeRefreshLayout and four state views:
 * empty, error, loading and not-logged-in. Both inflate overloads inflate the tree detached and
 * pass it to bind. bind checks all seven ids in order and creates the binding only when each is
 * found. The first absent id ends the search with a NullPointerException naming it.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.common.view.neterror.NetDataEmptyView;
import com.youdao.uclass.common.view.neterror.NetErrorView;
import com.youdao.uclass.common.view.neterror.NetLoadingView;
import com.youdao.uclass.common.view.neterror.NetNotLoginView;

public final class FragmentClassesBinding implements ViewBinding {

    /**
     * Because the root type is FrameLayout here, getRoot returns FrameLayout and the cast in bind
     * expects one.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * llContent is a child LinearLayout inside the FrameLayout root, reachable through this field
     * without a tree search.
     */
    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final RecyclerView recyclerviewClasses;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final NetDataEmptyView viewEmpty;

    @NonNull
    public final NetErrorView viewError;

    @NonNull
    public final NetLoadingView viewLoading;

    @NonNull
    public final NetNotLoginView viewNotLogin;


    private FragmentClassesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent,
                                   @NonNull RecyclerView recyclerviewClasses,
                                   @NonNull SwipeRefreshLayout refreshLayout,
                                   @NonNull NetDataEmptyView viewEmpty, @NonNull NetErrorView viewError,
                                   @NonNull NetLoadingView viewLoading,
                                   @NonNull NetNotLoginView viewNotLogin) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.recyclerviewClasses = recyclerviewClasses;
        this.refreshLayout = refreshLayout;
        this.viewEmpty = viewEmpty;
        this.viewError = viewError;
        this.viewLoading = viewLoading;
        this.viewNotLogin = viewNotLogin;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the root gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent serves only for layout params while attachToRoot is false, so the inflated
        // root is returned. A true attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_classes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassesBinding bind(@NonNull View rootView) {
        // Track the current id so the exception can name the missing view.
        int id;
        missingId:
        {
            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.recyclerview_classes;
            RecyclerView recyclerviewClasses = rootView.findViewById(id);
            if (recyclerviewClasses == null) {
                break missingId;
            }

            // refresh_layout, view_error and view_loading are the same R.id constants used by the
            // home and advanced class list layouts. Each binding resolves them only under its own
            // root.
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.view_empty;
            NetDataEmptyView viewEmpty = rootView.findViewById(id);
            if (viewEmpty == null) {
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

            // view_not_login is checked last, so it is reported only when all six earlier views
            // were found.
            id = R.id.view_not_login;
            NetNotLoginView viewNotLogin = rootView.findViewById(id);
            if (viewNotLogin == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new FragmentClassesBinding((FrameLayout) rootView, llContent, recyclerviewClasses, refreshLayout,
                    viewEmpty, viewError, viewLoading, viewNotLogin);
        }
        // Reached only through a break; getResourceName turns the failed id into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
