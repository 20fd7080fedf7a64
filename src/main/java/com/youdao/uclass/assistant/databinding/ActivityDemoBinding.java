/*
 * Gives typed access to the twenty-six child views of the activity_demo layout, twenty-four
 * Buttons and two EditTexts under a ScrollView root. Both inflate overloads end in bind, which
 * looks each view up by ID. It either returns an instance with every field filled or throws, so no
 * field is ever null. The private constructor leaves bind as the only way to get an instance.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;

public final class ActivityDemoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnEmailLogin;

  @NonNull
  public final Button btnFacebookLogin;

  @NonNull
  public final Button btnFirebaseTest;

  @NonNull
  public final Button btnGoogleLogin;

  @NonNull
  public final Button btnOpenAfterSale;

  @NonNull
  public final Button btnOpenDevMode;

  @NonNull
  public final Button btnOpenLogin;

  @NonNull
  public final Button btnOpenMain;

  @NonNull
  public final Button btnOpenNativeEdit;

  @NonNull
  public final Button btnOpenUnity;

  @NonNull
  public final Button btnOpenWebview;

  @NonNull
  public final Button btnOpenXbkInner;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Button btnPhoneCodeLogin;

  @NonNull
  public final Button btnRegisterEmail;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final Button btnTestAccountInfo;

  @NonNull
  public final Button btnTestCrash;

  @NonNull
  public final Button btnTestMmkv;

  @NonNull
  public final Button btnTestNet;

  @NonNull
  public final Button btnTestPrintHelper;

  @NonNull
  public final Button btnTestPrintManager;

  @NonNull
  public final Button btnWxPay;

  @NonNull
  public final Button btnZhifubaoPay;

  /**
   * The two text inputs are looked up after all the buttons in bind, under the same missing-view
   * rule.
   */
  @NonNull
  public final EditText etVerCode;

  @NonNull
  public final EditText etWebUrl;

  /**
   * Arguments are positional and twenty-four of them share the type Button, so swapping two would
   * still compile and bind the wrong views; the order must match the call at the end of bind.
   */
  private ActivityDemoBinding(@NonNull ScrollView rootView, @NonNull Button btnEmailLogin,
      @NonNull Button btnFacebookLogin, @NonNull Button btnFirebaseTest,
      @NonNull Button btnGoogleLogin, @NonNull Button btnOpenAfterSale,
      @NonNull Button btnOpenDevMode, @NonNull Button btnOpenLogin, @NonNull Button btnOpenMain,
      @NonNull Button btnOpenNativeEdit, @NonNull Button btnOpenUnity,
      @NonNull Button btnOpenWebview, @NonNull Button btnOpenXbkInner, @NonNull Button btnPay,
      @NonNull Button btnPhoneCodeLogin, @NonNull Button btnRegisterEmail,
      @NonNull Button btnSendCode, @NonNull Button btnTestAccountInfo,
      @NonNull Button btnTestCrash, @NonNull Button btnTestMmkv, @NonNull Button btnTestNet,
      @NonNull Button btnTestPrintHelper, @NonNull Button btnTestPrintManager,
      @NonNull Button btnWxPay, @NonNull Button btnZhifubaoPay, @NonNull EditText etVerCode,
      @NonNull EditText etWebUrl) {
    this.rootView = rootView;
    this.btnEmailLogin = btnEmailLogin;
    this.btnFacebookLogin = btnFacebookLogin;
    this.btnFirebaseTest = btnFirebaseTest;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnOpenAfterSale = btnOpenAfterSale;
    this.btnOpenDevMode = btnOpenDevMode;
    this.btnOpenLogin = btnOpenLogin;
    this.btnOpenMain = btnOpenMain;
    this.btnOpenNativeEdit = btnOpenNativeEdit;
    this.btnOpenUnity = btnOpenUnity;
    this.btnOpenWebview = btnOpenWebview;
    this.btnOpenXbkInner = btnOpenXbkInner;
    this.btnPay = btnPay;
    this.btnPhoneCodeLogin = btnPhoneCodeLogin;
    this.btnRegisterEmail = btnRegisterEmail;
    this.btnSendCode = btnSendCode;
    this.btnTestAccountInfo = btnTestAccountInfo;
    this.btnTestCrash = btnTestCrash;
    this.btnTestMmkv = btnTestMmkv;
    this.btnTestNet = btnTestNet;
    this.btnTestPrintHelper = btnTestPrintHelper;
    this.btnTestPrintManager = btnTestPrintManager;
    this.btnWxPay = btnWxPay;
    this.btnZhifubaoPay = btnZhifubaoPay;
    this.etVerCode = etVerCode;
    this.etWebUrl = etWebUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater only uses parent to build layout params; attaching is
    // done by hand below. With attachToParent true and a null parent, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if R.id.btn_pay were absent, the first twelve lookups succeed, the thirteenth returns
   * null, the break leaves id holding btn_pay's ID, and the exception names that resource.
   */
  @NonNull
  public static ActivityDemoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with id still set to
    // the ID that failed.
    missingId: {
      // Lookups run in field order, so the first missing view in this order is the one reported,
      // even if later ones are missing too.
      id = R.id.btn_email_login;
      Button btnEmailLogin = rootView.findViewById(id);
      if (btnEmailLogin == null) {
        break missingId;
      }

      id = R.id.btn_facebook_login;
      Button btnFacebookLogin = rootView.findViewById(id);
      if (btnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.btn_firebase_test;
      Button btnFirebaseTest = rootView.findViewById(id);
      if (btnFirebaseTest == null) {
        break missingId;
      }

      id = R.id.btn_google_login;
      Button btnGoogleLogin = rootView.findViewById(id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btn_open_after_sale;
      Button btnOpenAfterSale = rootView.findViewById(id);
      if (btnOpenAfterSale == null) {
        break missingId;
      }

      id = R.id.btn_open_dev_mode;
      Button btnOpenDevMode = rootView.findViewById(id);
      if (btnOpenDevMode == null) {
        break missingId;
      }

      id = R.id.btn_open_login;
      Button btnOpenLogin = rootView.findViewById(id);
      if (btnOpenLogin == null) {
        break missingId;
      }

      id = R.id.btn_open_main;
      Button btnOpenMain = rootView.findViewById(id);
      if (btnOpenMain == null) {
        break missingId;
      }

      id = R.id.btn_open_native_edit;
      Button btnOpenNativeEdit = rootView.findViewById(id);
      if (btnOpenNativeEdit == null) {
        break missingId;
      }

      id = R.id.btn_open_unity;
      Button btnOpenUnity = rootView.findViewById(id);
      if (btnOpenUnity == null) {
        break missingId;
      }

      id = R.id.btn_open_webview;
      Button btnOpenWebview = rootView.findViewById(id);
      if (btnOpenWebview == null) {
        break missingId;
      }

      id = R.id.btn_open_xbk_inner;
      Button btnOpenXbkInner = rootView.findViewById(id);
      if (btnOpenXbkInner == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_phone_code_login;
      Button btnPhoneCodeLogin = rootView.findViewById(id);
      if (btnPhoneCodeLogin == null) {
        break missingId;
      }

      id = R.id.btn_register_email;
      Button btnRegisterEmail = rootView.findViewById(id);
      if (btnRegisterEmail == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button btnSendCode = rootView.findViewById(id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btn_test_account_info;
      Button btnTestAccountInfo = rootView.findViewById(id);
      if (btnTestAccountInfo == null) {
        break missingId;
      }

      id = R.id.btn_test_crash;
      Button btnTestCrash = rootView.findViewById(id);
      if (btnTestCrash == null) {
        break missingId;
      }

      id = R.id.btn_test_mmkv;
      Button btnTestMmkv = rootView.findViewById(id);
      if (btnTestMmkv == null) {
        break missingId;
      }

      id = R.id.btn_test_net;
      Button btnTestNet = rootView.findViewById(id);
      if (btnTestNet == null) {
        break missingId;
      }

      id = R.id.btn_test_printHelper;
      Button btnTestPrintHelper = rootView.findViewById(id);
      if (btnTestPrintHelper == null) {
        break missingId;
      }

      id = R.id.btn_test_printManager;
      Button btnTestPrintManager = rootView.findViewById(id);
      if (btnTestPrintManager == null) {
        break missingId;
      }

      id = R.id.btn_wx_pay;
      Button btnWxPay = rootView.findViewById(id);
      if (btnWxPay == null) {
        break missingId;
      }

      id = R.id.btn_zhifubao_pay;
      Button btnZhifubaoPay = rootView.findViewById(id);
      if (btnZhifubaoPay == null) {
        break missingId;
      }

      id = R.id.et_ver_code;
      // findViewById's generic result is assigned to EditText here, so a view with this ID of
      // another class throws ClassCastException.
      EditText etVerCode = rootView.findViewById(id);
      if (etVerCode == null) {
        break missingId;
      }

      id = R.id.et_web_url;
      EditText etWebUrl = rootView.findViewById(id);
      if (etWebUrl == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout whose root is another type fails with
      // ClassCastException here even when every child was found.
      return new ActivityDemoBinding((ScrollView) rootView, btnEmailLogin, btnFacebookLogin,
          btnFirebaseTest, btnGoogleLogin, btnOpenAfterSale, btnOpenDevMode, btnOpenLogin,
          btnOpenMain, btnOpenNativeEdit, btnOpenUnity, btnOpenWebview, btnOpenXbkInner, btnPay,
          btnPhoneCodeLogin, btnRegisterEmail, btnSendCode, btnTestAccountInfo, btnTestCrash,
          btnTestMmkv, btnTestNet, btnTestPrintHelper, btnTestPrintManager, btnWxPay,
          btnZhifubaoPay, etVerCode, etWebUrl);
    }
    // getResourceName turns the failed numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
