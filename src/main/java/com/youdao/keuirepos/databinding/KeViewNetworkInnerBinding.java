/*
 * Typed access to the ke_view_network_inner layout, holding its loading view and network-failure
 * view as final fields. The inflate overloads build a fresh tree together with its binding. The
 * bind overloads wrap a tree that was inflated earlier. The overloads that omit the component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that accept it as Object. A
 * concrete subclass resolves the two child views and supplies them through the protected
 * constructor.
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

public abstract class KeViewNetworkInnerBinding extends ViewDataBinding {
  @NonNull
  public final KELoadingView lvLoading;

  @NonNull
  public final KENetFailView nfvNetFail;

  /**
   * The child views arrive already resolved by the subclass. _localFieldCount goes unchanged to
   * the ViewDataBinding constructor.
   */
  protected KeViewNetworkInnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KELoadingView lvLoading, KENetFailView nfvNetFail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvLoading = lvLoading;
    this.nfvNetFail = nfvNetFail;
  }

  /**
   * With attachToRoot false, root only provides layout params. With root null, no params are
   * applied and nothing is attached.
   */
  @NonNull
  public static KeViewNetworkInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KeViewNetworkInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KeViewNetworkInnerBinding>inflateInternal(inflater, R.layout.ke_view_network_inner, root, attachToRoot, component);
  }

  /**
   * The resulting tree has no parent. It is up to the caller to place it in a container.
   */
  @NonNull
  public static KeViewNetworkInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KeViewNetworkInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KeViewNetworkInnerBinding>inflateInternal(inflater, R.layout.ke_view_network_inner, null, false, component);
  }

  /**
   * The given view has to be the root of a ke_view_network_inner tree, because the returned
   * binding is cast to this type without any other check.
   */
  public static KeViewNetworkInnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static KeViewNetworkInnerBinding bind(@NonNull View view, @Nullable Object component) {
    return (KeViewNetworkInnerBinding)bind(component, view, R.layout.ke_view_network_inner);
  }
}
