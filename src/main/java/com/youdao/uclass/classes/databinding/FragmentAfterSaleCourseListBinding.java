/*
 * Wraps a layout whose root is a LinearLayout holding a single RecyclerView, and gives callers a
 * typed handle to both. inflate builds the layout and passes it to bind, which throws a
 * NullPointerException naming the id when the list view is absent.
 */
package com.youdao.uclass.classes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.classes.R;

public final class FragmentAfterSaleCourseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerClassList;

  private FragmentAfterSaleCourseListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerClassList) {
    this.rootView = rootView;
    this.recyclerClassList = recyclerClassList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAfterSaleCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterSaleCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout parameters here. It is attached below, so it must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_after_sale_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAfterSaleCourseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_class_list;
      RecyclerView recyclerClassList = rootView.findViewById(id);
      if (recyclerClassList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentAfterSaleCourseListBinding((LinearLayout) rootView, recyclerClassList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
