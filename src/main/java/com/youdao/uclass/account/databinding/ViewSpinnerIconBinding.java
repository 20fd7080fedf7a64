/*
 * Wraps the view_spinner_icon layout, whose root is itself a TextView with no child views to look
 * up, so the binding holds only that root.
 */
package com.youdao.uclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.account.R;

public final class ViewSpinnerIconBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewSpinnerIconBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpinnerIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpinnerIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spinner_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpinnerIconBinding bind(@NonNull View rootView) {
    // With no children to find, this explicit null test on the root is the only check, and it
    // reports the parameter name instead of a view id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView throws ClassCastException here.
    return new ViewSpinnerIconBinding((TextView) rootView);
  }
}
