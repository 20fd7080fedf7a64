/*
 * Exposes typed references to the four custom child views of the view_network layout and the
 * static ways to obtain that binding. The public inflate and bind calls fill in the default
 * component or a null parent and delegate to the deprecated overloads. Those overloads pass
 * R.layout.view_network to inflateInternal or to the library's bind. The concrete subclass looks
 * the views up and assigns all four fields once through the protected constructor.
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
import com.youdao.keuirepos.neterror.network.EmptyView;
import com.youdao.keuirepos.neterror.network.LoadingView;
import com.youdao.keuirepos.neterror.network.NetErrorView;
import com.youdao.keuirepos.neterror.network.NetFailView;

/**
 * Binding for view_network, exposing its loading, net-error, net-fail and empty views.
 */
public abstract class ViewNetworkBinding extends ViewDataBinding {
  /**
   * Assigned once from a fixed slot of the mapped tree and never reassigned, like the other three
   * fields.
   */
  @NonNull
  public final EmptyView lvEmpty;

  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final NetErrorView nevNetError;

  @NonNull
  public final NetFailView nfvNetFail;

  /**
   * Views are resolved from the layout, so all four fields are final and non-null.
   */
  protected ViewNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView lvEmpty, LoadingView lvLoading, NetErrorView nevNetError, NetFailView nfvNetFail) {
    // The base class is set up before the fields are assigned; the subclass passes 0 as the field
    // count because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.lvEmpty = lvEmpty;
    this.lvLoading = lvLoading;
    this.nevNetError = nevNetError;
    this.nfvNetFail = nfvNetFail;
  }

  /**
   * Uses the default component; with attachToRoot true the views are added to root.
   */
  @NonNull
  public static ViewNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent may return null when none was installed, and the receiving overload
    // accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must be view_network for the returned type to hold.
    return ViewDataBinding.<ViewNetworkBinding>inflateInternal(inflater, R.layout.view_network, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static ViewNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root element's layout_ attributes create no LayoutParams; the caller
    // provides them when adding the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the tree unattached.
    return ViewDataBinding.<ViewNetworkBinding>inflateInternal(inflater, R.layout.view_network, null, false, component);
  }

  /**
   * Binds a view tree inflated from view_network.
   */
  public static ViewNetworkBinding bind(@NonNull View view) {
    // Only the root of a view_network tree is valid; the component is defaulted as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views whose layout is view_network.
    return (ViewNetworkBinding)bind(component, view, R.layout.view_network);
  }
}
