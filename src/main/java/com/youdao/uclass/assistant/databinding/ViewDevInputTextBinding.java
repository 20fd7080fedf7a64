/*
 * Gives typed access to the confirm Button and the input LinearLayout of the view_dev_input_text
 * layout through the data binding library. Every static inflate and bind helper passes this layout
 * id to ViewDataBinding, and the runtime builds the concrete binding object for that id.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.uclass.assistant.R;

public abstract class ViewDevInputTextBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llInput;

  /**
   * Only subclasses call this. The runtime finds the two views in the inflated layout and passes
   * them in, and _localFieldCount sizes the table of observed fields that the base class keeps.
   */
  protected ViewDevInputTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, LinearLayout llInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.llInput = llInput;
  }

  /**
   * Uses DataBindingUtil's process-wide default component, which is null unless one was
   * registered, so any component-based adapters must be set up before inflating.
   */
  @NonNull
  public static ViewDevInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDevInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDevInputTextBinding>inflateInternal(inflater, R.layout.view_dev_input_text, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is detached and has no container layout params; the
   * caller adds getRoot() to a container.
   */
  @NonNull
  public static ViewDevInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDevInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDevInputTextBinding>inflateInternal(inflater, R.layout.view_dev_input_text, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_dev_input_text; the layout id tells the runtime which
   * binding to build.
   */
  public static ViewDevInputTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDevInputTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDevInputTextBinding)bind(component, view, R.layout.view_dev_input_text);
  }
}
