/*
 * Binds the activity_login layout, rooted at a ConstraintLayout, to nineteen typed child views.
 * They cover phone and code inputs, a login button, image views, policy texts, a toolbar, a
 * CountryCodePicker and a divider. Either inflate overload inflates the layout and passes its root
 * to bind, which looks up each child by id in a set order and hands them all, with the root, to
 * the private constructor. The fields are final and public, so callers read views straight from
 * the binding. If any id is absent, bind throws a NullPointerException carrying the resource name
 * of the first missing id.
 */
package com.youdao.uclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.youdao.uclass.account.R;
import com.youdao.ydtoolbar.YDToolBar;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass placed under btn_login binds here, a Button
   * included.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ConstraintLayout containerInputCode;

  @NonNull
  public final ConstraintLayout containerInputPhone;

  @NonNull
  public final LinearLayout containerPrivacy;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPrivacyCheckbox;

  @NonNull
  public final YDToolBar toolbar;

  @NonNull
  public final CountryCodePicker tvCountryCode;

  @NonNull
  public final TextView tvCustomerPolicy;

  @NonNull
  public final TextView tvLoginPhoneHint;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSendVerificationCode;

  @NonNull
  public final TextView tvUTerm;

  /**
   * Held as a plain View, so bind needs no cast and accepts any view class under view_divider.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Does no checks of its own and relies on bind to have rejected any view that was not found.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin,
      @NonNull ConstraintLayout containerInputCode,
      @NonNull ConstraintLayout containerInputPhone, @NonNull LinearLayout containerPrivacy,
      @NonNull EditText etPhoneNumber, @NonNull EditText etVerificationCode,
      @NonNull ImageView ivEmail, @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPrivacyCheckbox, @NonNull YDToolBar toolbar,
      @NonNull CountryCodePicker tvCountryCode, @NonNull TextView tvCustomerPolicy,
      @NonNull TextView tvLoginPhoneHint, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvSendVerificationCode, @NonNull TextView tvUTerm,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.containerInputCode = containerInputCode;
    this.containerInputPhone = containerInputPhone;
    this.containerPrivacy = containerPrivacy;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerificationCode = etVerificationCode;
    this.ivEmail = ivEmail;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivLogo = ivLogo;
    this.ivPrivacyCheckbox = ivPrivacyCheckbox;
    this.toolbar = toolbar;
    this.tvCountryCode = tvCountryCode;
    this.tvCustomerPolicy = tvCustomerPolicy;
    this.tvLoginPhoneHint = tvLoginPhoneHint;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSendVerificationCode = tvSendVerificationCode;
    this.tvUTerm = tvUTerm;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as bind received it, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attaching is decided only by the flag
    // below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, and the root is
      // appended after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Because id is written before each search, breaking out records the first failure; if
    // iv_google is absent, id is R.id.iv_google when the block exits, iv_logo through view_divider
    // are skipped, and the message names iv_google.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = (TextView) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.container_input_code;
      // Nested containers are found from the root as well, because findViewById searches the whole
      // subtree and not only direct children.
      ConstraintLayout containerInputCode = (ConstraintLayout) rootView.findViewById(id);
      if (containerInputCode == null) {
        break missingId;
      }

      id = R.id.container_input_phone;
      ConstraintLayout containerInputPhone = (ConstraintLayout) rootView.findViewById(id);
      if (containerInputPhone == null) {
        break missingId;
      }

      id = R.id.container_privacy;
      LinearLayout containerPrivacy = (LinearLayout) rootView.findViewById(id);
      if (containerPrivacy == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = (EditText) rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = (EditText) rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = (ImageView) rootView.findViewById(id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = (ImageView) rootView.findViewById(id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView ivGoogle = (ImageView) rootView.findViewById(id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_privacy_checkbox;
      ImageView ivPrivacyCheckbox = (ImageView) rootView.findViewById(id);
      if (ivPrivacyCheckbox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      YDToolBar toolbar = (YDToolBar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      CountryCodePicker tvCountryCode = (CountryCodePicker) rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_customer_policy;
      TextView tvCustomerPolicy = (TextView) rootView.findViewById(id);
      if (tvCustomerPolicy == null) {
        break missingId;
      }

      id = R.id.tv_login_phone_hint;
      TextView tvLoginPhoneHint = (TextView) rootView.findViewById(id);
      if (tvLoginPhoneHint == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_send_verification_code;
      TextView tvSendVerificationCode = (TextView) rootView.findViewById(id);
      if (tvSendVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_u_term;
      TextView tvUTerm = (TextView) rootView.findViewById(id);
      if (tvUTerm == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // No cast on this step, so only a null result can make it fail.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Argument order must match the constructor; several arguments share TextView or ImageView,
      // so a swap would compile but put views in the wrong fields.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, containerInputCode,
          containerInputPhone, containerPrivacy, etPhoneNumber, etVerificationCode, ivEmail,
          ivFacebook, ivGoogle, ivLogo, ivPrivacyCheckbox, toolbar, tvCountryCode, tvCustomerPolicy,
          tvLoginPhoneHint, tvPrivacyPolicy, tvSendVerificationCode, tvUTerm, viewDivider);
    }
    // Converts the recorded int id into its resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
