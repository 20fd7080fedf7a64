/*
 * Binds the adapter_home_banner layout, a LinearLayout root holding one BannerViewPager, so
 * callers read the banner from a field instead of calling findViewById. Both inflate overloads
 * inflate the layout detached and pass the result to bind. bind either returns a complete binding
 * or throws.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;
import com.zhpan.bannerview.BannerViewPager;

public final class AdapterHomeBannerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BannerViewPager bannerView;


    private AdapterHomeBannerBinding(@NonNull LinearLayout rootView,
                                     @NonNull BannerViewPager bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not the parent. Because
        // the view is added by hand afterwards, a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_home_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterHomeBannerBinding bind(@NonNull View rootView) {
        // Track the current id so the exception can name the missing view.
        int id;
        missingId:
        {
            id = R.id.banner_view;
            BannerViewPager bannerView = rootView.findViewById(id);
            if (bannerView == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; a different root type throws
            // ClassCastException here instead of reaching the missing-id path.
            return new AdapterHomeBannerBinding((LinearLayout) rootView, bannerView);
        }
        // With a single lookup, this point is reached only when banner_view is absent, so the
        // message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
