/*
 * Holds typed references to the container, image and two text views of the view_empty_or_net_error
 * layout, and offers the static routes to a binding of it. The public inflate and bind calls add
 * the default component and delegate to deprecated overloads. Those overloads pass
 * R.layout.view_empty_or_net_error to inflateInternal or the library's bind. The concrete subclass
 * fills every field once through the protected constructor.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;

/**
 * Binding for view_empty_or_net_error, exposing the container, its image, title and button text.
 */
public abstract class ViewEmptyOrNetErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  /**
   * The subclass passes slot 0 here, which is the layout's root, so this field and getRoot() refer
   * to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llContainer;

  /**
   * Like the other view fields, it is set once in the constructor and never changes.
   */
  @NonNull
  public final TextView tvBtnTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are resolved from the layout, so all four fields are final and non-null.
   */
  protected ViewEmptyOrNetErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, LinearLayout llContainer, TextView tvBtnTitle, TextView tvTitle) {
    // The base class is initialised before any field is set; the field count comes in as 0 from
    // the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.llContainer = llContainer;
    this.tvBtnTitle = tvBtnTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component; with attachToRoot true the views are added to root.
   */
  @NonNull
  public static ViewEmptyOrNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, which the four-argument overload allows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewEmptyOrNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must be view_empty_or_net_error for the returned type to hold.
    return ViewDataBinding.<ViewEmptyOrNetErrorBinding>inflateInternal(inflater, R.layout.view_empty_or_net_error, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static ViewEmptyOrNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root element's layout_ attributes produce no LayoutParams, so the
    // caller sets them on insertion.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewEmptyOrNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false always yields a detached tree.
    return ViewDataBinding.<ViewEmptyOrNetErrorBinding>inflateInternal(inflater, R.layout.view_empty_or_net_error, null, false, component);
  }

  /**
   * Binds a view tree inflated from view_empty_or_net_error.
   */
  public static ViewEmptyOrNetErrorBinding bind(@NonNull View view) {
    // The view must be the root of a view_empty_or_net_error tree; the component is defaulted as
    // in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewEmptyOrNetErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views whose layout is view_empty_or_net_error.
    return (ViewEmptyOrNetErrorBinding)bind(component, view, R.layout.view_empty_or_net_error);
  }
}
