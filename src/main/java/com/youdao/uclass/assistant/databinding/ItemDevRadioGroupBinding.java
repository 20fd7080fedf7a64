/*
 * Wraps the dev radio group item layout, whose single view is the KeRadioGroup root, so getRoot
 * and krgRadioGroup are the same instance. Inflation goes through bind, which checks for null and
 * casts, with no lookup of children by id.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.assistant.dev.view.KeRadioGroup;

public final class ItemDevRadioGroupBinding implements ViewBinding {
  @NonNull
  private final KeRadioGroup rootView;

  @NonNull
  public final KeRadioGroup krgRadioGroup;

  private ItemDevRadioGroupBinding(@NonNull KeRadioGroup rootView,
      @NonNull KeRadioGroup krgRadioGroup) {
    this.rootView = rootView;
    this.krgRadioGroup = krgRadioGroup;
  }

  @Override
  @NonNull
  public KeRadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dev_radio_group, parent, false);
    // attachToParent true requires a non-null parent; the view was inflated unattached, so bind
    // still receives the KeRadioGroup rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevRadioGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view bound, so this cast both checks the layout's root type and
    // supplies krgRadioGroup; a different root type throws ClassCastException.
    KeRadioGroup krgRadioGroup = (KeRadioGroup) rootView;

    return new ItemDevRadioGroupBinding((KeRadioGroup) rootView, krgRadioGroup);
  }
}
