/*
 * Typed access to the view_empty layout, holding six views as final fields: two images, a
 * ConstraintLayout container and three text views, one of them a button. The inflate overloads
 * create the tree and binding together. The bind overloads wrap an inflated tree. The overloads
 * without a component forward DataBindingUtil.getDefaultComponent() to the deprecated Object-typed
 * overloads. A concrete subclass locates every view and passes them through the protected
 * constructor in the alphabetical order of the field names.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;

public abstract class ViewEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvBoldTitle;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments follow field-name order rather than layout order. In ViewEmptyBindingImpl,
   * llContainer is the root view.
   */
  protected ViewEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivImg, ConstraintLayout llContainer, TextView tvBoldTitle,
      TextView tvBtn, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivImg = ivImg;
    this.llContainer = llContainer;
    this.tvBoldTitle = tvBoldTitle;
    this.tvBtn = tvBtn;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true, the tree is added to root. A null root gives a detached tree without
   * parent layout params.
   */
  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root to a container.
   */
  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, null, false, component);
  }

  /**
   * Works only on the root of a view_empty tree, because the lookup result is cast to this type.
   */
  public static ViewEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEmptyBinding)bind(component, view, R.layout.view_empty);
  }
}
