/*
 * Holds typed references to the views of the trial class list fragment layout: a root LinearLayout
 * with a RecyclerView, a SwipeRefreshLayout, a YDToolBar and a NetErrorView. Both inflate
 * overloads end in bind, and callers may also call bind directly on a view that is already
 * inflated. bind looks up each child by id and stops at the first one it cannot find. All fields
 * are final and set once in the private constructor, so a binding keeps pointing at the views it
 * was built from.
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
import com.youdao.ydtoolbar.YDToolBar;

public final class FragmentTrialClassListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewTrialClass;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final YDToolBar toolbar;

  @NonNull
  public final NetErrorView viewError;

  private FragmentTrialClassListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewTrialClass, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull YDToolBar toolbar, @NonNull NetErrorView viewError) {
    this.rootView = rootView;
    this.recyclerviewTrialClass = recyclerviewTrialClass;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialClassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrialClassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view, so the returned View is the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_trial_class_list, parent, false);
    // A caller passing true must also pass a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialClassListBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Lookups run in field order and stop at the first null, so if toolbar and view_error are both
    // absent, the message names only toolbar.
    missingId: {
      id = R.id.recyclerview_trial_class;
      RecyclerView recyclerviewTrialClass = rootView.findViewById(id);
      if (recyclerviewTrialClass == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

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

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentTrialClassListBinding((LinearLayout) rootView, recyclerviewTrialClass,
          refreshLayout, toolbar, viewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
