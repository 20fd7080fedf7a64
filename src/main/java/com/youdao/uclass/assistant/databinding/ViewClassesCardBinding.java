/*
 * Binds the classes card layout: a ConstraintLayout root holding a header RelativeLayout, two
 * LinearLayout rows each with an ImageView and a TextView, and further TextViews. The inflate
 * overloads inflate unattached, optionally add the view to a parent, and then call bind. bind
 * looks up each of the nine child ids in turn, in the alphabetical order of the ids, and stops at
 * the first that is missing with a NullPointerException that gives its resource name. On success
 * the private constructor stores every view in a final field, and getRoot returns the
 * ConstraintLayout the lookups ran on.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;

public final class ViewClassesCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivApplyGrade;

  @NonNull
  public final ImageView ivCoursePeriod;

  @NonNull
  public final LinearLayout llApplyGrade;

  @NonNull
  public final LinearLayout llCoursePeriod;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvApplyGrade;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCoursePeriod;

  @NonNull
  public final TextView tvLessonNum;

  /**
   * Parameters follow the same order as the lookups in bind, and the return statement passes them
   * positionally; two TextView or ImageView arguments swapped there would still compile but bind
   * the wrong views.
   */
  private ViewClassesCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivApplyGrade, @NonNull ImageView ivCoursePeriod,
      @NonNull LinearLayout llApplyGrade, @NonNull LinearLayout llCoursePeriod,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvApplyGrade,
      @NonNull TextView tvCourseName, @NonNull TextView tvCoursePeriod,
      @NonNull TextView tvLessonNum) {
    this.rootView = rootView;
    this.ivApplyGrade = ivApplyGrade;
    this.ivCoursePeriod = ivCoursePeriod;
    this.llApplyGrade = llApplyGrade;
    this.llCoursePeriod = llCoursePeriod;
    this.rlHeader = rlHeader;
    this.tvApplyGrade = tvApplyGrade;
    this.tvCourseName = tvCourseName;
    this.tvCoursePeriod = tvCoursePeriod;
    this.tvLessonNum = tvLessonNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the ConstraintLayout; a caller asking to attach
    // must supply a non-null parent.
    View root = inflater.inflate(R.layout.view_classes_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassesCardBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Each lookup first assigns id, so after a break, id holds the failed one; for example, if
    // iv_apply_grade exists but iv_course_period does not, the message names iv_course_period and
    // no later id is looked up.
    missingId: {
      id = R.id.iv_apply_grade;
      ImageView ivApplyGrade = rootView.findViewById(id);
      if (ivApplyGrade == null) {
        break missingId;
      }

      id = R.id.iv_course_period;
      ImageView ivCoursePeriod = rootView.findViewById(id);
      if (ivCoursePeriod == null) {
        break missingId;
      }

      // The LinearLayout rows are looked up separately from their child image and text views, so
      // each row and each child is a required view of its own.
      id = R.id.ll_apply_grade;
      LinearLayout llApplyGrade = rootView.findViewById(id);
      if (llApplyGrade == null) {
        break missingId;
      }

      id = R.id.ll_course_period;
      LinearLayout llCoursePeriod = rootView.findViewById(id);
      if (llCoursePeriod == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_apply_grade;
      TextView tvApplyGrade = rootView.findViewById(id);
      if (tvApplyGrade == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_course_period;
      TextView tvCoursePeriod = rootView.findViewById(id);
      if (tvCoursePeriod == null) {
        break missingId;
      }

      id = R.id.tv_lesson_num;
      TextView tvLessonNum = rootView.findViewById(id);
      if (tvLessonNum == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the root to be a ConstraintLayout, and any other
      // root type throws ClassCastException.
      return new ViewClassesCardBinding((ConstraintLayout) rootView, ivApplyGrade, ivCoursePeriod,
          llApplyGrade, llCoursePeriod, rlHeader, tvApplyGrade, tvCourseName, tvCoursePeriod,
          tvLessonNum);
    }
    // Only reached through a break, when id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
