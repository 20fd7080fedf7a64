/*
 * Wraps the dev simple text item layout, whose root view is the KeSimpleText, so getRoot and
 * kstSimpleText refer to the same object. Every inflate path funnels into bind, which only
 * validates and casts the root.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.assistant.dev.view.KeSimpleText;

public final class ItemDevSimpleTextBinding implements ViewBinding {
  @NonNull
  private final KeSimpleText rootView;

  @NonNull
  public final KeSimpleText kstSimpleText;

  private ItemDevSimpleTextBinding(@NonNull KeSimpleText rootView,
      @NonNull KeSimpleText kstSimpleText) {
    this.rootView = rootView;
    this.kstSimpleText = kstSimpleText;
  }

  @Override
  @NonNull
  public KeSimpleText getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dev_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevSimpleTextBinding bind(@NonNull View rootView) {
    // This explicit check makes a null view fail with a message naming rootView, rather than
    // failing later at the cast or the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same reference is passed twice to the constructor, once as the root and once as the
    // named view.
    KeSimpleText kstSimpleText = (KeSimpleText) rootView;

    return new ItemDevSimpleTextBinding((KeSimpleText) rootView, kstSimpleText);
  }
}
