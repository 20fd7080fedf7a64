/*
 * Exposes the image and two text views of the ke_view_net_fail layout, plus the static ways to get
 * such a binding. The three-argument and one-argument inflate calls add the default component and
 * pass it on to their deprecated overloads, which call inflateInternal with this layout id. bind
 * works the same way through the library's bind. The concrete subclass supplies the view
 * references through the protected constructor.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;

/**
 * Binding for ke_view_net_fail, exposing its image, title and button text.
 */
public abstract class KeViewNetFailBinding extends ViewDataBinding {
  /**
   * Non-null because the subclass takes it from a fixed slot of the mapped tree; it is never
   * reassigned.
   */
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvBtnTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are resolved from the layout, so all three fields are final and non-null.
   */
  protected KeViewNetFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, TextView tvBtnTitle, TextView tvTitle) {
    // The local field count sent to the base class is 0 from the subclass, matching a layout with
    // nothing observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvBtnTitle = tvBtnTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component; with attachToRoot true the views are added to root.
   */
  @NonNull
  public static KeViewNetFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null default component is allowed, because the receiving overload marks component as
    // nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KeViewNetFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must be ke_view_net_fail for the returned type to hold.
    return ViewDataBinding.<KeViewNetFailBinding>inflateInternal(inflater, R.layout.ke_view_net_fail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static KeViewNetFailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root element's layout_ attributes are not applied without a parent, so the caller must
    // supply LayoutParams when adding the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KeViewNetFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated tree is returned unattached.
    return ViewDataBinding.<KeViewNetFailBinding>inflateInternal(inflater, R.layout.ke_view_net_fail, null, false, component);
  }

  /**
   * Binds a view tree inflated from ke_view_net_fail.
   */
  public static KeViewNetFailBinding bind(@NonNull View view) {
    // Only a root from ke_view_net_fail is valid here; the default component is filled in as in
    // inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static KeViewNetFailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views whose layout is ke_view_net_fail.
    return (KeViewNetFailBinding)bind(component, view, R.layout.ke_view_net_fail);
  }
}
