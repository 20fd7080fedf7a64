/*
 * Binds the view_home_advanced_card layout with the view binding library. inflate builds the view
 * tree, and bind looks up sixteen required child views by id and stores them as final fields next
 * to the ConstraintLayout root. Nothing is observed or rebound, so an instance is a fixed set of
 * view references. Lookup stops at the first missing id and throws, so if a layout edit drops or
 * renames any of these ids, binding a card fails at once.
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

public final class ViewHomeAdvancedCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the ConstraintLayout that bind casts the
   * root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEnroll;

  @NonNull
  public final ImageView ivApplyGrade;

  @NonNull
  public final ImageView ivCoursePeriod;

  @NonNull
  public final LinearLayout llApplyGrade;

  @NonNull
  public final LinearLayout llCoursePeriod;

  /**
   * Typed as a RelativeLayout, so the view carrying ll_purchase_menus must be one. Otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPurchaseMenus;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvApplyGrade;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCoursePeriod;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvDiscountPriceSymbol;

  @NonNull
  public final TextView tvLessonNum;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvOriginalPriceSymbol;

  @NonNull
  public final TextView tvSubjectTag;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned non-null.
   */
  private ViewHomeAdvancedCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEnroll, @NonNull ImageView ivApplyGrade,
      @NonNull ImageView ivCoursePeriod, @NonNull LinearLayout llApplyGrade,
      @NonNull LinearLayout llCoursePeriod, @NonNull RelativeLayout llPurchaseMenus,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvApplyGrade,
      @NonNull TextView tvCourseName, @NonNull TextView tvCoursePeriod,
      @NonNull TextView tvDiscountPrice, @NonNull TextView tvDiscountPriceSymbol,
      @NonNull TextView tvLessonNum, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvOriginalPriceSymbol, @NonNull TextView tvSubjectTag) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.ivApplyGrade = ivApplyGrade;
    this.ivCoursePeriod = ivCoursePeriod;
    this.llApplyGrade = llApplyGrade;
    this.llCoursePeriod = llCoursePeriod;
    this.llPurchaseMenus = llPurchaseMenus;
    this.rlHeader = rlHeader;
    this.tvApplyGrade = tvApplyGrade;
    this.tvCourseName = tvCourseName;
    this.tvCoursePeriod = tvCoursePeriod;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDiscountPriceSymbol = tvDiscountPriceSymbol;
    this.tvLessonNum = tvLessonNum;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvOriginalPriceSymbol = tvOriginalPriceSymbol;
    this.tvSubjectTag = tvSubjectTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeAdvancedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeAdvancedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. The inflater still uses parent to build the root's
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.view_home_advanced_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeAdvancedCardBinding bind(@NonNull View rootView) {
    // Each step writes its id here before the lookup, so after a break this holds the id of the
    // view that was not found.
    int id;
    // Each null lookup breaks out of this labelled block, so the block returns only when all
    // sixteen views are found. Any other path falls through to the exception below.
    missingId: {
      id = R.id.btn_enroll;
      TextView btnEnroll = rootView.findViewById(id);
      if (btnEnroll == null) {
        break missingId;
      }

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

      id = R.id.ll_purchase_menus;
      RelativeLayout llPurchaseMenus = rootView.findViewById(id);
      if (llPurchaseMenus == null) {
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

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = rootView.findViewById(id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_price_symbol;
      TextView tvDiscountPriceSymbol = rootView.findViewById(id);
      if (tvDiscountPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_lesson_num;
      TextView tvLessonNum = rootView.findViewById(id);
      if (tvLessonNum == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price_symbol;
      TextView tvOriginalPriceSymbol = rootView.findViewById(id);
      if (tvOriginalPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_subject_tag;
      TextView tvSubjectTag = rootView.findViewById(id);
      if (tvSubjectTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewHomeAdvancedCardBinding((ConstraintLayout) rootView, btnEnroll, ivApplyGrade,
          ivCoursePeriod, llApplyGrade, llCoursePeriod, llPurchaseMenus, rlHeader, tvApplyGrade,
          tvCourseName, tvCoursePeriod, tvDiscountPrice, tvDiscountPriceSymbol, tvLessonNum,
          tvOriginalPrice, tvOriginalPriceSymbol, tvSubjectTag);
    }
    // Example: if btn_enroll and iv_apply_grade are found but iv_course_period is not, id still
    // holds R.id.iv_course_period. The message then ends with that id's full resource name in
    // package:id/iv_course_period form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return and the non-null fields
    // true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
