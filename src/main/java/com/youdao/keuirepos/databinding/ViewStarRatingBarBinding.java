/*
 * Gives typed access to the two views of the star rating layout and the static ways to get that
 * binding. Every inflate overload ends in ViewDataBinding.inflateInternal with the same layout id,
 * and every bind overload ends in ViewDataBinding.bind. Each overload uses
 * DataBindingUtil.getDefaultComponent() when the caller gives no component. The concrete subclass
 * fills ratingBar and tvStarTips through the protected constructor, so the views are fixed once
 * the binding exists.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;

/**
 * Binding for view_star_rating_bar, exposing the rating bar and its tips text.
 */
public abstract class ViewStarRatingBarBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the implementation passes the view tagged rating_bar in the
   * inflated tree.
   */
  @NonNull
  public final RatingBar ratingBar;

  /**
   * Set once in the constructor; the implementation passes the view tagged tv_star_tips.
   */
  @NonNull
  public final TextView tvStarTips;

  /**
   * Views are resolved from the layout, so both fields are final and non-null.
   */
  protected ViewStarRatingBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatingBar ratingBar, TextView tvStarTips) {
    // The base class keeps the root and the count of observed fields; the implementation passes 0
    // for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
    this.tvStarTips = tvStarTips;
  }

  /**
   * Uses the default component; with attachToRoot true the views are added to root.
   */
  @NonNull
  public static ViewStarRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the deprecated four-argument form, which is the only inflate path that names
    // the layout id when a root is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewStarRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must be view_star_rating_bar for the returned type to hold.
    return ViewDataBinding.<ViewStarRatingBarBinding>inflateInternal(inflater, R.layout.view_star_rating_bar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static ViewStarRatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which inflates with no root and attachToRoot false, so
    // the caller must add the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewStarRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned binding's root is not attached to any
    // parent.
    return ViewDataBinding.<ViewStarRatingBarBinding>inflateInternal(inflater, R.layout.view_star_rating_bar, null, false, component);
  }

  /**
   * Binds a view tree inflated from view_star_rating_bar.
   */
  public static ViewStarRatingBarBinding bind(@NonNull View view) {
    // Only the default component is added here; the view must be the root of a
    // view_star_rating_bar tree for the cast in the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewStarRatingBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views whose layout is view_star_rating_bar.
    return (ViewStarRatingBarBinding)bind(component, view, R.layout.view_star_rating_bar);
  }
}
