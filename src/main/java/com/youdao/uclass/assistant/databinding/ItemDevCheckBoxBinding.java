/*
 * Wraps the dev check box item layout, whose root view is itself the KeCheckBox, so getRoot and
 * kcbCheckBox return the same object. The inflate overloads inflate the layout unattached and hand
 * the result to bind, which only casts the root and does no child lookups.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.assistant.dev.view.KeCheckBox;

public final class ItemDevCheckBoxBinding implements ViewBinding {
  @NonNull
  private final KeCheckBox rootView;

  @NonNull
  public final KeCheckBox kcbCheckBox;

  private ItemDevCheckBoxBinding(@NonNull KeCheckBox rootView, @NonNull KeCheckBox kcbCheckBox) {
    this.rootView = rootView;
    this.kcbCheckBox = kcbCheckBox;
  }

  @Override
  @NonNull
  public KeCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dev_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevCheckBoxBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException carrying the message rootView; a non-null
    // root that is not a KeCheckBox fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    KeCheckBox kcbCheckBox = (KeCheckBox) rootView;

    return new ItemDevCheckBoxBinding((KeCheckBox) rootView, kcbCheckBox);
  }
}
