/*
 * Binds a layout to final typed fields: two text views, an image view and two nested LinearLayouts
 * under a LinearLayout root. inflate creates the views and bind looks them up by id in a fixed
 * order. The first absent id stops binding with a NullPointerException that names it, so a partly
 * filled binding is never returned.
 */
package com.youdao.uclass.classes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.classes.R;

public final class ViewAftersaleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llCardHead;

  @NonNull
  public final LinearLayout llContain;

  @NonNull
  public final TextView tvCourseTag;

  private ViewAftersaleCardBinding(@NonNull LinearLayout rootView, @NonNull TextView courseTitle,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llCardHead, @NonNull LinearLayout llContain,
      @NonNull TextView tvCourseTag) {
    this.rootView = rootView;
    this.courseTitle = courseTitle;
    this.ivArrow = ivArrow;
    this.llCardHead = llCardHead;
    this.llContain = llContain;
    this.tvCourseTag = tvCourseTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAftersaleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAftersaleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters. It is attached here, so it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_aftersale_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAftersaleCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path reports the one that failed.
    int id;
    missingId: {
      id = R.id.course_title;
      TextView courseTitle = rootView.findViewById(id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_card_head;
      LinearLayout llCardHead = rootView.findViewById(id);
      if (llCardHead == null) {
        break missingId;
      }

      id = R.id.ll_contain;
      LinearLayout llContain = rootView.findViewById(id);
      if (llContain == null) {
        break missingId;
      }

      id = R.id.tv_course_tag;
      TextView tvCourseTag = rootView.findViewById(id);
      if (tvCourseTag == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new ViewAftersaleCardBinding((LinearLayout) rootView, courseTitle, ivArrow, llCardHead,
          llContain, tvCourseTag);
    }
    // For example, if no view has the id tv_course_tag, the message ends with that entry's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
