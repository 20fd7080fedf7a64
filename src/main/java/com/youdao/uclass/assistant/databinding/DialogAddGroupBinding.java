/*
 * Gives typed access to the seven children of the dialog_add_group layout: three EditTexts and
 * four TextViews under a LinearLayout root. inflate creates the view tree detached and delegates
 * to bind. bind resolves each id in a fixed order and builds the binding only after all seven are
 * found. The object holds the views and no other state, and getRoot is the view a caller attaches
 * or displays.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.assistant.R;

public final class DialogAddGroupBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etGroupName;

    /**
     * etGroupName1 and etGroupName2 are separate views with their own ids; the binding keeps them
     * distinct from etGroupName and from each other.
     */
    @NonNull
    public final EditText etGroupName1;

    @NonNull
    public final EditText etGroupName2;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitle;


    private DialogAddGroupBinding(@NonNull LinearLayout rootView, @NonNull EditText etGroupName,
                                  @NonNull EditText etGroupName1, @NonNull EditText etGroupName2,
                                  @NonNull TextView tvCancel, @NonNull TextView tvNotice,
                                  @NonNull TextView tvSave, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etGroupName = etGroupName;
        this.etGroupName1 = etGroupName1;
        this.etGroupName2 = etGroupName2;
        this.tvCancel = tvCancel;
        this.tvNotice = tvNotice;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root without parent-derived layout params; the
        // three-argument overload should be used when the container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false so the returned view is the dialog's root, not the parent. A true
        // attachToParent then needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_add_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddGroupBinding bind(@NonNull View rootView) {
        // Track the current id so the exception can name the missing view.
        int id;
        missingId:
        {
            // findViewById searches rootView and its descendants; if two children share an id, the
            // first one found is the one bound.
            id = R.id.et_group_name;
            EditText etGroupName = rootView.findViewById(id);
            if (etGroupName == null) {
                break missingId;
            }

            id = R.id.et_group_name1;
            EditText etGroupName1 = rootView.findViewById(id);
            if (etGroupName1 == null) {
                break missingId;
            }

            id = R.id.et_group_name2;
            EditText etGroupName2 = rootView.findViewById(id);
            if (etGroupName2 == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            TextView tvNotice = rootView.findViewById(id);
            if (tvNotice == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            // tv_title is one app-wide R.id constant that other layouts also use. Searching only
            // under rootView keeps this lookup to the dialog's own title view.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; a different root type fails with
            // ClassCastException rather than reaching the missing-id message.
            return new DialogAddGroupBinding((LinearLayout) rootView, etGroupName, etGroupName1, etGroupName2,
                    tvCancel, tvNotice, tvSave, tvTitle);
        }
        // id still holds the constant that failed. For example, a layout without tv_save reports
        // tv_save, even though the four views before it were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
