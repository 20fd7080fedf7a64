/*
 * Typed access to the view_empty_inner layout, exposing an image, a FrameLayout container and
 * three text views, one used as a button, as final fields. The inflate overloads build the tree
 * and its binding together. The bind overloads wrap an existing tree. Overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent() to the deprecated Object-typed
 * ones that do the work. Unlike ViewEmptyBinding, there is no back image, and the container is a
 * FrameLayout.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;

public abstract class ViewEmptyInnerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final FrameLayout llContainer;

  @NonNull
  public final TextView tvBoldTitle;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the five views already found by a subclass. Parameters follow the alphabetical order of
   * the field names, not the order of the views in the layout.
   */
  protected ViewEmptyInnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, FrameLayout llContainer, TextView tvBoldTitle, TextView tvBtn,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.llContainer = llContainer;
    this.tvBoldTitle = tvBoldTitle;
    this.tvBtn = tvBtn;
    this.tvTitle = tvTitle;
  }

  /**
   * Under LayoutInflater rules, attachToRoot true adds the tree to root. A null root yields a
   * detached tree without parent layout params.
   */
  @NonNull
  public static ViewEmptyInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewEmptyInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyInnerBinding>inflateInternal(inflater, R.layout.view_empty_inner, root, attachToRoot, component);
  }

  /**
   * The result has no parent, so the caller must attach it to a container.
   */
  @NonNull
  public static ViewEmptyInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewEmptyInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyInnerBinding>inflateInternal(inflater, R.layout.view_empty_inner, null, false, component);
  }

  /**
   * Valid only on the root of a view_empty_inner tree, because the looked-up binding is cast to
   * this type.
   */
  public static ViewEmptyInnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewEmptyInnerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEmptyInnerBinding)bind(component, view, R.layout.view_empty_inner);
  }
}
