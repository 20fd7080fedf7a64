/*
 * Maps the views of the ke_dialog layout onto typed, final fields. Either inflate overload builds
 * the layout and passes its root to bind. bind looks up seven child views by id in a fixed order
 * and calls the private constructor only when all are found. A missing view ends binding with a
 * NullPointerException naming its resource, and a root that is not a LinearLayout fails the cast.
 */
package com.youdao.uclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.common.R;

public final class KeDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout customView;

    public final Button keBtNegative;

    public final Button keBtPositive;

    public final View keHorizontalDivider;

    public final TextView keTvSubTitle;

    public final TextView keTvTitle;

    public final View keVTwoDivider;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private KeDialogBinding(
            LinearLayout rootView,
            LinearLayout customView,
            Button keBtNegative,
            Button keBtPositive,
            View keHorizontalDivider,
            TextView keTvSubTitle,
            TextView keTvTitle,
            View keVTwoDivider) {
        this.rootView = rootView;
        this.customView = customView;
        this.keBtNegative = keBtNegative;
        this.keBtPositive = keBtPositive;
        this.keHorizontalDivider = keHorizontalDivider;
        this.keTvSubTitle = keTvSubTitle;
        this.keTvTitle = keTvTitle;
        this.keVTwoDivider = keVTwoDivider;
    }

    /**
     * With no parent, layout parameters set on the root in the layout file are not applied.
     */
    public static KeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root rather than
        // the parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.ke_dialog, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KeDialogBinding bind(View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // Any break leaves this block and skips the return, so the code below it runs only for a
        // failed lookup, with id still holding that lookup's resource id.
        missingId:
        {
            id = R.id.custom_view;
            LinearLayout customView = rootView.findViewById(id);
            if (customView == null) {
                break missingId;
            }
            id = R.id.ke_bt_negative;
            Button keBtNegative = rootView.findViewById(id);
            if (keBtNegative == null) {
                break missingId;
            }
            id = R.id.ke_bt_positive;
            Button keBtPositive = rootView.findViewById(id);
            if (keBtPositive == null) {
                break missingId;
            }
            id = R.id.ke_horizontal_divider;
            View keHorizontalDivider = rootView.findViewById(id);
            if (keHorizontalDivider == null) {
                break missingId;
            }
            id = R.id.ke_tv_sub_title;
            TextView keTvSubTitle = rootView.findViewById(id);
            if (keTvSubTitle == null) {
                break missingId;
            }
            id = R.id.ke_tv_title;
            TextView keTvTitle = rootView.findViewById(id);
            if (keTvTitle == null) {
                break missingId;
            }
            id = R.id.ke_v_two_divider;
            View keVTwoDivider = rootView.findViewById(id);
            if (keVTwoDivider == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout; otherwise a
            // ClassCastException is thrown.
            return new KeDialogBinding((LinearLayout) rootView, customView, keBtNegative, keBtPositive,
                    keHorizontalDivider, keTvSubTitle, keTvTitle, keVTwoDivider);
        }
        // Only the first missing view is reported: if ke_bt_negative and ke_tv_title were both
        // absent, the break after ke_bt_negative leaves id there, so the message names that view
        // alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
