/*
 * Declares the data-binding contract for the dev check box layout: five typed view fields plus one
 * bindable AppCompatCheckBox variable. It extends ViewDataBinding and leaves setCheckBox abstract
 * for a concrete subclass. Each inflate and bind overload resolves to ViewDataBinding's
 * inflateInternal or bind with the view_dev_check_box layout id. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.assistant.dev.view.KeInputText;
import com.youdao.uclass.assistant.dev.view.KeRadioGroup;

public abstract class ViewDevCheckBoxBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbCheckBox;

  @NonNull
  public final KeInputText kitInputPart;

  @NonNull
  public final KeRadioGroup krgSelectorPart;

  @NonNull
  public final TextView tvContentPart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing field for the bindable check_box variable, written by a subclass's setCheckBox and
   * read through getCheckBox; it stays null until a value is set.
   */
  @Bindable
  protected AppCompatCheckBox mCheckBox;

  protected ViewDevCheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbCheckBox, KeInputText kitInputPart, KeRadioGroup krgSelectorPart,
      TextView tvContentPart, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheckBox = cbCheckBox;
    this.kitInputPart = kitInputPart;
    this.krgSelectorPart = krgSelectorPart;
    this.tvContentPart = tvContentPart;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so that the concrete binding decides how storing the variable interacts with its
   * rebind state.
   */
  public abstract void setCheckBox(@Nullable AppCompatCheckBox checkBox);

  @Nullable
  public AppCompatCheckBox getCheckBox() {
    return mCheckBox;
  }

  @NonNull
  public static ViewDevCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated component overload, filling in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDevCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds the matching concrete binding; the explicit type
    // argument fixes the return type without a cast.
    return ViewDataBinding.<ViewDevCheckBoxBinding>inflateInternal(inflater, R.layout.view_dev_check_box, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDevCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above but with no parent and no attaching, after supplying the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDevCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDevCheckBoxBinding>inflateInternal(inflater, R.layout.view_dev_check_box, null, false, component);
  }

  public static ViewDevCheckBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDevCheckBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a view_dev_check_box layout, because the binding is
    // looked up by that layout id.
    return (ViewDevCheckBoxBinding)bind(component, view, R.layout.view_dev_check_box);
  }
}
