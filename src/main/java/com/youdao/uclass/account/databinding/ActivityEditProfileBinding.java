/*
 * Binds the activity_edit_profile layout, whose root is a LinearLayout, to eighteen typed child
 * views: text fields, spinners, row containers, an avatar image, a toolbar and a
 * CountryCodePicker. inflate builds the tree from the layout resource and hands its root to bind.
 * bind finds each child by id in a fixed order and passes all of them to the private constructor.
 * Fields are final, so the binding keeps the views found at that moment. A missing view ends bind
 * with a NullPointerException naming the resource of the first absent id.
 */
package com.youdao.uclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.youdao.uclass.account.R;
import com.youdao.uclass.common.view.KECornersImageView;
import com.youdao.ydtoolbar.YDToolBar;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Same object bind received; getRoot returns it as a LinearLayout, while the child views are
   * exposed as public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtContactApp;

  @NonNull
  public final EditText edtEmail;

  /**
   * Declared and cast as TextView, unlike the other edt-prefixed fields, so only the TextView API
   * is available through it.
   */
  @NonNull
  public final TextView edtId;

  @NonNull
  public final EditText edtPhoneNumber;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final KECornersImageView ivAvatar;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llContactApp;

  @NonNull
  public final LinearLayout llContactDesc;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final LinearLayout llNickName;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llServiceLanguage;

  @NonNull
  public final Spinner snContactApp;

  @NonNull
  public final Spinner snServiceLanguage;

  @NonNull
  public final YDToolBar toolbar;

  @NonNull
  public final CountryCodePicker tvCountryCode;

  /**
   * Private, so an instance can only come from bind or inflate, which pass in views that have all
   * been found.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtContactApp, @NonNull EditText edtEmail, @NonNull TextView edtId,
      @NonNull EditText edtPhoneNumber, @NonNull EditText etNickname,
      @NonNull KECornersImageView ivAvatar, @NonNull LinearLayout llAvatar,
      @NonNull LinearLayout llContactApp, @NonNull LinearLayout llContactDesc,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llId, @NonNull LinearLayout llNickName,
      @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llServiceLanguage,
      @NonNull Spinner snContactApp, @NonNull Spinner snServiceLanguage,
      @NonNull YDToolBar toolbar, @NonNull CountryCodePicker tvCountryCode) {
    this.rootView = rootView;
    this.edtContactApp = edtContactApp;
    this.edtEmail = edtEmail;
    this.edtId = edtId;
    this.edtPhoneNumber = edtPhoneNumber;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.llAvatar = llAvatar;
    this.llContactApp = llContactApp;
    this.llContactDesc = llContactDesc;
    this.llEmail = llEmail;
    this.llId = llId;
    this.llNickName = llNickName;
    this.llPhoneNumber = llPhoneNumber;
    this.llServiceLanguage = llServiceLanguage;
    this.snContactApp = snContactApp;
    this.snServiceLanguage = snServiceLanguage;
    this.toolbar = toolbar;
    this.tvCountryCode = tvCountryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a view
    // hierarchy itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so parent only provides layout params; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so on a break it names the first absent view; for
    // example, if et_nickname is missing, id still holds R.id.et_nickname, iv_avatar and the later
    // ids are never searched, and the message names et_nickname.
    missingId: {
      id = R.id.edt_contact_app;
      EditText edtContactApp = (EditText) rootView.findViewById(id);
      if (edtContactApp == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = (EditText) rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_id;
      TextView edtId = (TextView) rootView.findViewById(id);
      if (edtId == null) {
        break missingId;
      }

      id = R.id.edt_phone_number;
      EditText edtPhoneNumber = (EditText) rootView.findViewById(id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = (EditText) rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // A view of any other class under this id throws ClassCastException here, not the
      // missing-view exception.
      KECornersImageView ivAvatar = (KECornersImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayout llAvatar = (LinearLayout) rootView.findViewById(id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ll_contact_app;
      LinearLayout llContactApp = (LinearLayout) rootView.findViewById(id);
      if (llContactApp == null) {
        break missingId;
      }

      id = R.id.ll_contact_desc;
      LinearLayout llContactDesc = (LinearLayout) rootView.findViewById(id);
      if (llContactDesc == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = (LinearLayout) rootView.findViewById(id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = (LinearLayout) rootView.findViewById(id);
      if (llId == null) {
        break missingId;
      }

      // The resource name ll_nickName is mixed case and must match the layout's id exactly for the
      // lookup to find it.
      id = R.id.ll_nickName;
      LinearLayout llNickName = (LinearLayout) rootView.findViewById(id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.ll_phone_number;
      LinearLayout llPhoneNumber = (LinearLayout) rootView.findViewById(id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_service_language;
      LinearLayout llServiceLanguage = (LinearLayout) rootView.findViewById(id);
      if (llServiceLanguage == null) {
        break missingId;
      }

      id = R.id.sn_contact_app;
      Spinner snContactApp = (Spinner) rootView.findViewById(id);
      if (snContactApp == null) {
        break missingId;
      }

      id = R.id.sn_service_language;
      Spinner snServiceLanguage = (Spinner) rootView.findViewById(id);
      if (snServiceLanguage == null) {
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

      // Arguments must follow the constructor's parameter order; many share a type, so swapping
      // two LinearLayouts or EditTexts would still compile but put rows in the wrong fields.
      return new ActivityEditProfileBinding((LinearLayout) rootView, edtContactApp, edtEmail,
          edtId, edtPhoneNumber, etNickname, ivAvatar, llAvatar, llContactApp, llContactDesc,
          llEmail, llId, llNickName, llPhoneNumber, llServiceLanguage, snContactApp,
          snServiceLanguage, toolbar, tvCountryCode);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, so the
    // failure shows the id's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
