/*
 * Typed access to the ke_view_network layout, exposing its loading view and its network-failure
 * view as final fields. The static inflate methods create the view tree and its binding in one
 * step. The bind methods attach a binding to a tree that has already been inflated. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * Object-typed overloads, which do the work. A concrete subclass finds both child views and hands
 * them to the protected constructor.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.neterror.KELoadingView;
import com.youdao.keuirepos.neterror.KENetFailView;

public abstract class KeViewNetworkBinding extends ViewDataBinding {
  @NonNull
  public final KELoadingView lvLoading;

  @NonNull
  public final KENetFailView nfvNetFail;

  /**
   * Takes views that the subclass has already located, so neither field is looked up again.
   * _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected KeViewNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KELoadingView lvLoading, KENetFailView nfvNetFail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvLoading = lvLoading;
    this.nfvNetFail = nfvNetFail;
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot true the new tree is added to root. With root
   * null nothing is attached and no parent layout params are applied.
   */
  @NonNull
  public static KeViewNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KeViewNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KeViewNetworkBinding>inflateInternal(inflater, R.layout.ke_view_network, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static KeViewNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KeViewNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KeViewNetworkBinding>inflateInternal(inflater, R.layout.ke_view_network, null, false, component);
  }

  /**
   * The view must be the root of an inflated ke_view_network tree, because the result of the
   * lookup is cast straight to this type.
   */
  public static KeViewNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static KeViewNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    return (KeViewNetworkBinding)bind(component, view, R.layout.ke_view_network);
  }
}
