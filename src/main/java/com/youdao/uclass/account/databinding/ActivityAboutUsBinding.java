/*
 * Binds the activity_about_us layout to typed fields. The inflate overloads build the view tree
 * from that resource, and bind finds seven child views by id under the root and passes them, with
 * the root, to the private constructor. Every field is final and set once, so a binding holds the
 * views found at bind time. An absent id stops bind with a NullPointerException that names that
 * id, so a binding object exists only when every view was found.
 */
package com.youdao.uclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.account.R;
import com.youdao.ydtoolbar.YDToolBar;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Same object bind received; it stays private and is reached only through getRoot, which returns
   * it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAboutLogo;

  @NonNull
  public final YDToolBar toolbar;

  @NonNull
  public final TextView tvAboutBottomContent;

  @NonNull
  public final TextView tvAboutVersion;

  @NonNull
  public final TextView tvCustomerPolicy;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermOfUse;

  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAboutLogo,
      @NonNull YDToolBar toolbar, @NonNull TextView tvAboutBottomContent,
      @NonNull TextView tvAboutVersion, @NonNull TextView tvCustomerPolicy,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTermOfUse) {
    this.rootView = rootView;
    this.ivAboutLogo = ivAboutLogo;
    this.toolbar = toolbar;
    this.tvAboutBottomContent = tvAboutBottomContent;
    this.tvAboutVersion = tvAboutVersion;
    this.tvCustomerPolicy = tvCustomerPolicy;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermOfUse = tvTermOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup to build layout params from, so layout_*
    // attributes on the layout's root tag are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that parent only supplies layout params, and attaching happens
    // separately below; an attachToParent of true needs a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id holding the first missing view
    // in the order listed; for example, with toolbar absent, id is R.id.toolbar and the text views
    // after it are never looked up.
    missingId: {
      id = R.id.iv_about_logo;
      ImageView ivAboutLogo = (ImageView) rootView.findViewById(id);
      if (ivAboutLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      YDToolBar toolbar = (YDToolBar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_about_bottom_content;
      TextView tvAboutBottomContent = (TextView) rootView.findViewById(id);
      if (tvAboutBottomContent == null) {
        break missingId;
      }

      id = R.id.tv_about_version;
      TextView tvAboutVersion = (TextView) rootView.findViewById(id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      id = R.id.tv_customer_policy;
      TextView tvCustomerPolicy = (TextView) rootView.findViewById(id);
      if (tvCustomerPolicy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_term_of_use;
      TextView tvTermOfUse = (TextView) rootView.findViewById(id);
      if (tvTermOfUse == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, not the
      // NullPointerException used for absent children.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, ivAboutLogo, toolbar,
          tvAboutBottomContent, tvAboutVersion, tvCustomerPolicy, tvPrivacyPolicy, tvTermOfUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
