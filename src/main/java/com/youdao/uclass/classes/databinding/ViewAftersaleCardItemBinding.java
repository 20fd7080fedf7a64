/*
 * Binds a row layout of three text views and one plain View under a LinearLayout root to final
 * fields, so callers reach them without lookups. bind checks the ids one by one and throws a
 * NullPointerException with the resource name of the first one absent.
 */
package com.youdao.uclass.classes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.classes.R;

public final class ViewAftersaleCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvState;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private ViewAftersaleCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCourseTime, @NonNull TextView tvCourseTitle, @NonNull TextView tvState,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvCourseTime = tvCourseTime;
    this.tvCourseTitle = tvCourseTitle;
    this.tvState = tvState;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAftersaleCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAftersaleCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters. When attachToParent is true it must be
    // non-null, because the root is added to it here.
    View root = inflater.inflate(R.layout.view_aftersale_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAftersaleCardItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the failure path knows which id broke the chain.
    int id;
    missingId: {
      id = R.id.tv_course_time;
      TextView tvCourseTime = rootView.findViewById(id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewAftersaleCardItemBinding((LinearLayout) rootView, tvCourseTime, tvCourseTitle,
          tvState, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
