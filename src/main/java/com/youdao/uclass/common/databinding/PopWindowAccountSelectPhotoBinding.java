/*
 * Maps the pop_window_account_select_photo layout onto three typed TextView fields plus its
 * LinearLayout root. inflate builds the layout and defers to bind, which looks up the camera,
 * cancel and photo views in that order. bind throws a NullPointerException naming the first one
 * absent and builds the object only when all three exist.
 */
package com.youdao.uclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.common.R;

public final class PopWindowAccountSelectPhotoBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, and typed as LinearLayout because bind casts the
     * root to that type.
     */
    private final LinearLayout rootView;

    public final TextView tvSelectPhotoPopwindowCamera;

    public final TextView tvSelectPhotoPopwindowCancel;

    public final TextView tvSelectPhotoPopwindowPhoto;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private PopWindowAccountSelectPhotoBinding(
            LinearLayout rootView,
            TextView tvSelectPhotoPopwindowCamera,
            TextView tvSelectPhotoPopwindowCancel,
            TextView tvSelectPhotoPopwindowPhoto) {
        this.rootView = rootView;
        this.tvSelectPhotoPopwindowCamera = tvSelectPhotoPopwindowCamera;
        this.tvSelectPhotoPopwindowCancel = tvSelectPhotoPopwindowCancel;
        this.tvSelectPhotoPopwindowPhoto = tvSelectPhotoPopwindowPhoto;
    }

    public static PopWindowAccountSelectPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopWindowAccountSelectPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only informs inflation; attaching is done by hand below, so the inflated
        // root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.pop_window_account_select_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopWindowAccountSelectPhotoBinding bind(View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // Breaking out skips the return, so the lines after this block run only when a lookup
        // failed.
        missingId:
        {
            id = R.id.tv_select_photo_popwindow_camera;
            TextView tvSelectPhotoPopwindowCamera = rootView.findViewById(id);
            if (tvSelectPhotoPopwindowCamera == null) {
                break missingId;
            }
            id = R.id.tv_select_photo_popwindow_cancel;
            TextView tvSelectPhotoPopwindowCancel = rootView.findViewById(id);
            if (tvSelectPhotoPopwindowCancel == null) {
                break missingId;
            }
            id = R.id.tv_select_photo_popwindow_photo;
            TextView tvSelectPhotoPopwindowPhoto = rootView.findViewById(id);
            if (tvSelectPhotoPopwindowPhoto == null) {
                break missingId;
            }
            return new PopWindowAccountSelectPhotoBinding((LinearLayout) rootView, tvSelectPhotoPopwindowCamera,
                    tvSelectPhotoPopwindowCancel, tvSelectPhotoPopwindowPhoto);
        }
        // getResourceName turns the numeric id into its package:type/name form, so a missing photo
        // view is reported by its tv_select_photo_popwindow_photo name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
