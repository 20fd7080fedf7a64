/*
 * Gives typed access to the buttons LinearLayout and the title TextView of view_dev_simple_button
 * through the data binding library. Every inflate and bind helper hands this layout id to
 * ViewDataBinding, and the runtime builds the concrete binding for that id.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.uclass.assistant.R;

public abstract class ViewDevSimpleButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only subclasses call this, after the runtime has found both views in the inflated layout.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ViewDevSimpleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llButtons, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llButtons = llButtons;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was registered before
   * inflation.
   */
  @NonNull
  public static ViewDevSimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDevSimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDevSimpleButtonBinding>inflateInternal(inflater, R.layout.view_dev_simple_button, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is detached and carries no container layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ViewDevSimpleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDevSimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDevSimpleButtonBinding>inflateInternal(inflater, R.layout.view_dev_simple_button, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_dev_simple_button, identified by this layout id.
   */
  public static ViewDevSimpleButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDevSimpleButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDevSimpleButtonBinding)bind(component, view, R.layout.view_dev_simple_button);
  }
}
