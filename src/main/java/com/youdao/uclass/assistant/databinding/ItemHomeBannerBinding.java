/*
 * Binds the home banner item layout: a FrameLayout root holding one KECornersImageView found by
 * id. The inflate overloads create the view unattached, optionally add it to the parent, and then
 * bind it. bind fails with a NullPointerException naming the id if the image view is absent.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.youdao.uclass.common.view.KECornersImageView;

public final class ItemHomeBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KECornersImageView ivHomeBanner;

  private ItemHomeBannerBinding(@NonNull FrameLayout rootView,
      @NonNull KECornersImageView ivHomeBanner) {
    this.rootView = rootView;
    this.ivHomeBanner = ivHomeBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout itself, which bind needs in order
    // to cast it and search it.
    View root = inflater.inflate(R.layout.item_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBannerBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // With a single lookup, reaching the code after this block always means iv_home_banner was not
    // found under rootView.
    missingId: {
      id = R.id.iv_home_banner;
      KECornersImageView ivHomeBanner = rootView.findViewById(id);
      if (ivHomeBanner == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when the image view was
      // found.
      return new ItemHomeBannerBinding((FrameLayout) rootView, ivHomeBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
