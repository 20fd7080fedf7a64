/*
 * Binds a popup window container layout: a LinearLayout root that holds another LinearLayout found
 * by id. Callers inflate through the overloads or bind an existing view, and both go through the
 * single lookup in bind. The root and the inner container are distinct views, and both are held in
 * final fields.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;

public final class ViewAccountBottomPopupwindowContainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContain;

  private ViewAccountBottomPopupwindowContainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContain) {
    this.rootView = rootView;
    this.llContain = llContain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountBottomPopupwindowContainBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountBottomPopupwindowContainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the view is added below so that bind
    // gets the root LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.view_account_bottom_popupwindow_contain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountBottomPopupwindowContainBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // A missing ll_contain exits this block, and the code after it turns the id into its resource
    // name for the exception message.
    missingId: {
      id = R.id.ll_contain;
      LinearLayout llContain = rootView.findViewById(id);
      if (llContain == null) {
        break missingId;
      }

      return new ViewAccountBottomPopupwindowContainBinding((LinearLayout) rootView, llContain);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name, so that
    // exception would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
