/*
 * Binds the contact-us popup window layout, a LinearLayout root with one TextView found by id. The
 * inflate overloads inflate the layout, add it to the parent only on request, and pass it to bind.
 * bind either returns a binding holding both views or throws a NullPointerException whose message
 * gives the resource name of the missing id.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;

public final class PopWindowAccountContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmailAccount;

  private PopWindowAccountContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmailAccount) {
    this.rootView = rootView;
    this.tvEmailAccount = tvEmailAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowAccountContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowAccountContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the LinearLayout root; a caller asking to
    // attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_account_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowAccountContactUsBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Only tv_email_account is looked up, so the error path always reports that id.
    missingId: {
      id = R.id.tv_email_account;
      TextView tvEmailAccount = rootView.findViewById(id);
      if (tvEmailAccount == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new PopWindowAccountContactUsBinding((LinearLayout) rootView, tvEmailAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
