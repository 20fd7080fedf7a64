/*
 * Binds the view_home_trial_card layout with the view binding library. inflate creates the view
 * tree, and bind resolves twelve required child views by id into final fields beside the
 * ConstraintLayout root. Nothing is observed or rebound afterwards. The first id that bind cannot
 * find ends the lookup with an exception that names it, so every id listed here must stay in the
 * layout.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.common.view.KECornersImageView;

public final class ViewHomeTrialCardBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the inflated root to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEnroll;

  /**
   * A nested ConstraintLayout looked up by id, separate from the root.
   */
  @NonNull
  public final ConstraintLayout constraintHead;

  /**
   * Typed as KECornersImageView, so the view with id iv_header_img must be of that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final KECornersImageView ivHeaderImg;

  @NonNull
  public final LinearLayout llGradeAndLesson;

  /**
   * Must be a RelativeLayout in the layout despite the ll prefix, or bind fails on the assignment.
   */
  @NonNull
  public final RelativeLayout llPurchaseMenus;

  @NonNull
  public final TextView tvApplyGrade;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvDiscountPriceSymbol;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvOriginalPriceSymbol;

  @NonNull
  public final TextView tvTag;

  /**
   * Private, so only bind creates instances, and only after all twelve lookups succeeded.
   */
  private ViewHomeTrialCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEnroll, @NonNull ConstraintLayout constraintHead,
      @NonNull KECornersImageView ivHeaderImg, @NonNull LinearLayout llGradeAndLesson,
      @NonNull RelativeLayout llPurchaseMenus, @NonNull TextView tvApplyGrade,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvDiscountPrice,
      @NonNull TextView tvDiscountPriceSymbol, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvOriginalPriceSymbol, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.constraintHead = constraintHead;
    this.ivHeaderImg = ivHeaderImg;
    this.llGradeAndLesson = llGradeAndLesson;
    this.llPurchaseMenus = llPurchaseMenus;
    this.tvApplyGrade = tvApplyGrade;
    this.tvCourseTitle = tvCourseTitle;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDiscountPriceSymbol = tvDiscountPriceSymbol;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvOriginalPriceSymbol = tvOriginalPriceSymbol;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTrialCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTrialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent still supplies layout params, and
    // addView below attaches the view.
    View root = inflater.inflate(R.layout.view_home_trial_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTrialCardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // Every null result breaks out of this block to the throw below. Only when all twelve views
    // are found does the block return a binding.
    missingId: {
      id = R.id.btn_enroll;
      TextView btnEnroll = rootView.findViewById(id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.constraint_head;
      ConstraintLayout constraintHead = rootView.findViewById(id);
      if (constraintHead == null) {
        break missingId;
      }

      id = R.id.iv_header_img;
      KECornersImageView ivHeaderImg = rootView.findViewById(id);
      if (ivHeaderImg == null) {
        break missingId;
      }

      id = R.id.ll_grade_and_lesson;
      LinearLayout llGradeAndLesson = rootView.findViewById(id);
      if (llGradeAndLesson == null) {
        break missingId;
      }

      id = R.id.ll_purchase_menus;
      RelativeLayout llPurchaseMenus = rootView.findViewById(id);
      if (llPurchaseMenus == null) {
        break missingId;
      }

      id = R.id.tv_apply_grade;
      TextView tvApplyGrade = rootView.findViewById(id);
      if (tvApplyGrade == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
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

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewHomeTrialCardBinding((ConstraintLayout) rootView, btnEnroll,
          constraintHead, ivHeaderImg, llGradeAndLesson, llPurchaseMenus, tvApplyGrade, tvCourseTitle,
          tvDiscountPrice, tvDiscountPriceSymbol, tvOriginalPrice, tvOriginalPriceSymbol, tvTag);
    }
    // Example: if the first four views are found but ll_purchase_menus is not, id still holds
    // R.id.ll_purchase_menus. The message then ends with its full package:id/ll_purchase_menus
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers can rely on
    // every field being set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
