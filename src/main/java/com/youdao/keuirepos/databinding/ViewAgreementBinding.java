/*
 * Typed access to the view_agreement layout, holding a checkbox and a KESpanTextView for the
 * agreement text as final fields. The inflate overloads build the tree and its binding at once.
 * The bind overloads wrap a tree that already exists. Overloads lacking a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it as Object. A concrete
 * subclass finds both views and gives them to the protected constructor.
 */
package com.youdao.keuirepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.textview.KESpanTextView;

public abstract class ViewAgreementBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final KESpanTextView tvAgreeText;

  /**
   * Stores the two views found by the subclass. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ViewAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, KESpanTextView tvAgreeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.tvAgreeText = tvAgreeText;
  }

  /**
   * Inflates under LayoutInflater rules: root is used for layout params, and also as the parent
   * when attachToRoot is true. A null root leaves the tree detached.
   */
  @NonNull
  public static ViewAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAgreementBinding>inflateInternal(inflater, R.layout.view_agreement, root, attachToRoot, component);
  }

  /**
   * Produces a parentless tree, which the caller must add to a container.
   */
  @NonNull
  public static ViewAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAgreementBinding>inflateInternal(inflater, R.layout.view_agreement, null, false, component);
  }

  /**
   * Expects the root of a view_agreement tree, because the lookup result is cast to this type.
   */
  public static ViewAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewAgreementBinding)bind(component, view, R.layout.view_agreement);
  }
}
