/*
 * Gives typed access to the detail and title AppCompatTextViews of view_dev_simple_text through
 * the data binding library. Each inflate overload and each bind overload passes this layout id to
 * ViewDataBinding, and the runtime builds the concrete binding for that id.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.uclass.assistant.R;

public abstract class ViewDevSimpleTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only subclasses call this, with both views already resolved from the layout. _localFieldCount
   * sizes the base class's table of observed fields.
   */
  protected ViewDevSimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDetail, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  /**
   * Falls back to DataBindingUtil's default component, which is null unless one was registered.
   */
  @NonNull
  public static ViewDevSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDevSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDevSimpleTextBinding>inflateInternal(inflater, R.layout.view_dev_simple_text, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDevSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false leaves the root detached and without container layout
   * params.
   */
  @Deprecated
  @NonNull
  public static ViewDevSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDevSimpleTextBinding>inflateInternal(inflater, R.layout.view_dev_simple_text, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_dev_simple_text; the runtime picks the binding from
   * this layout id.
   */
  public static ViewDevSimpleTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDevSimpleTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDevSimpleTextBinding)bind(component, view, R.layout.view_dev_simple_text);
  }
}
