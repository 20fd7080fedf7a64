/*
 * Gives typed access to the activity_dev_mode layout, a LinearLayout root with one RecyclerView
 * under it. inflate builds the view tree and hands it to bind, which finds the list by ID. If the
 * list is absent, bind throws a NullPointerException carrying its resource name, so a returned
 * instance never holds null.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;

public final class ActivityDevModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevOptionsList;

  private ActivityDevModeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDevOptionsList) {
    this.rootView = rootView;
    this.rvDevOptionsList = rvDevOptionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params only; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dev_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv_dev_options_list;
      RecyclerView rvDevOptionsList = rootView.findViewById(id);
      if (rvDevOptionsList == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root changes type.
      return new ActivityDevModeBinding((LinearLayout) rootView, rvDevOptionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
