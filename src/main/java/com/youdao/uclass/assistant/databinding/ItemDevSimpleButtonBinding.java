/*
 * Wraps the dev simple button item layout, whose root is the KeSimpleButton itself; getRoot and
 * keSimpleButton therefore return one object. The inflate overloads delegate to bind, which
 * rejects a null view and casts the root without searching for children.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.assistant.dev.view.KeSimpleButton;

public final class ItemDevSimpleButtonBinding implements ViewBinding {
  @NonNull
  private final KeSimpleButton rootView;

  @NonNull
  public final KeSimpleButton keSimpleButton;

  private ItemDevSimpleButtonBinding(@NonNull KeSimpleButton rootView,
      @NonNull KeSimpleButton keSimpleButton) {
    this.rootView = rootView;
    this.keSimpleButton = keSimpleButton;
  }

  @Override
  @NonNull
  public KeSimpleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevSimpleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevSimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added in a separate step so that
    // bind always gets the inflated KeSimpleButton and not the parent.
    View root = inflater.inflate(R.layout.item_dev_simple_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevSimpleButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a KeSimpleButton; no id lookup is
    // made, so no missing-view message can occur.
    KeSimpleButton keSimpleButton = (KeSimpleButton) rootView;

    return new ItemDevSimpleButtonBinding((KeSimpleButton) rootView, keSimpleButton);
  }
}
