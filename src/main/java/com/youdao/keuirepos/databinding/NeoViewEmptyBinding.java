/*
 * Typed access to the neo_view_empty layout, keeping an image view, its container and a title text
 * view as final fields. The inflate overloads create the tree and its binding together. The bind
 * overloads wrap an existing tree. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated Object-typed overloads. A concrete
 * subclass collects all three views and passes them in through the protected constructor.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;

public abstract class NeoViewEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the three views already found by the subclass. In NeoViewEmptyBindingImpl,
   * llContainer is the layout's root.
   */
  protected NeoViewEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, RelativeLayout llContainer, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  /**
   * When attachToRoot is true the tree is appended to root. A null root gives a detached tree with
   * no parent layout params.
   */
  @NonNull
  public static NeoViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static NeoViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NeoViewEmptyBinding>inflateInternal(inflater, R.layout.neo_view_empty, root, attachToRoot, component);
  }

  /**
   * Returns a tree with no parent, which the caller must attach to a container.
   */
  @NonNull
  public static NeoViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static NeoViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NeoViewEmptyBinding>inflateInternal(inflater, R.layout.neo_view_empty, null, false, component);
  }

  /**
   * Valid only on the root of a neo_view_empty tree, because the looked-up binding is cast to this
   * type.
   */
  public static NeoViewEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static NeoViewEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (NeoViewEmptyBinding)bind(component, view, R.layout.neo_view_empty);
  }
}
