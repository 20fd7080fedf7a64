/*
 * Gives typed access to the title TextView, the RadioGroup selector and the set-URL TextView of
 * view_dev_radio_group through the data binding library. The concrete object is a
 * ViewDevRadioGroupBindingImpl. The static helpers reach it through
 * ViewDataBinding.inflateInternal, or through bind with this layout id.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.uclass.assistant.R;

public abstract class ViewDevRadioGroupBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup rgSelector;

  @NonNull
  public final TextView tvSetUrl;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three views arrive already resolved. ViewDevRadioGroupBindingImpl pulls them from its
   * mapped-view array in the order rgSelector, tvSetUrl, tvTitle.
   */
  protected ViewDevRadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup rgSelector, TextView tvSetUrl, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rgSelector = rgSelector;
    this.tvSetUrl = tvSetUrl;
    this.tvTitle = tvTitle;
  }

  /**
   * Falls back to DataBindingUtil's default component, which is null unless one was registered.
   */
  @NonNull
  public static ViewDevRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDevRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDevRadioGroupBinding>inflateInternal(inflater, R.layout.view_dev_radio_group, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDevRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent with attachToRoot false, so the returned root is detached and gets no
   * layout params from a container.
   */
  @Deprecated
  @NonNull
  public static ViewDevRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDevRadioGroupBinding>inflateInternal(inflater, R.layout.view_dev_radio_group, null, false, component);
  }

  public static ViewDevRadioGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The runtime builds the binding from this layout id, so the view must be the root of a
   * view_dev_radio_group inflation.
   */
  @Deprecated
  public static ViewDevRadioGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDevRadioGroupBinding)bind(component, view, R.layout.view_dev_radio_group);
  }
}
