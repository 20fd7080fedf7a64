/*
 * Gives typed access to the four views of the ke_dialog_permission layout and the ways to create
 * or attach that access. Every inflate overload ends in inflateInternal with
 * R.layout.ke_dialog_permission. Each one fills in the default component or a null parent where
 * the caller gives none. Both bind overloads end in the library's bind with the same layout id.
 * The concrete subclass finds the views and passes them through the protected constructor, so this
 * abstract type holds only the references and the entry points.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;

/**
 * Binding for ke_dialog_permission, exposing the header image, title, subtitle and positive button.
 */
public abstract class KeDialogPermissionBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, as are the other three view fields.
   */
  @NonNull
  public final Button keBtPositive;

  @NonNull
  public final ImageView keIvImage;

  @NonNull
  public final TextView keTvSubTitle;

  @NonNull
  public final TextView keTvTitle;

  /**
   * Views are resolved from the layout, so all four fields are final and non-null.
   */
  protected KeDialogPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button keBtPositive, ImageView keIvImage, TextView keTvSubTitle, TextView keTvTitle) {
    // The base class must be set up before the fields; the count of observed fields comes from the
    // subclass, which passes 0 because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.keBtPositive = keBtPositive;
    this.keIvImage = keIvImage;
    this.keTvSubTitle = keTvSubTitle;
    this.keTvTitle = keTvTitle;
  }

  /**
   * Uses the default component; with attachToRoot true the views are added to root.
   */
  @NonNull
  public static KeDialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent may give null when no default component was installed, and the
    // four-argument overload accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KeDialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must be ke_dialog_permission for the returned type to hold.
    return ViewDataBinding.<KeDialogPermissionBinding>inflateInternal(inflater, R.layout.ke_dialog_permission, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static KeDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no LayoutParams from the root element's layout
    // attributes, so the caller sets them when adding the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KeDialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent together with attachToRoot false means the tree is always returned detached.
    return ViewDataBinding.<KeDialogPermissionBinding>inflateInternal(inflater, R.layout.ke_dialog_permission, null, false, component);
  }

  /**
   * Binds a view tree inflated from ke_dialog_permission.
   */
  public static KeDialogPermissionBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout; the component is defaulted
    // the same way as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static KeDialogPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views whose layout is ke_dialog_permission.
    return (KeDialogPermissionBinding)bind(component, view, R.layout.ke_dialog_permission);
  }
}
