/*
 * Dialog with one to three text inputs, configured through its arguments Bundle: a request code,
 * an optional list position and an optional DialogInfo. onCreate copies those arguments into
 * fields. onCreateView then builds the layout and shows or hides the note and the extra inputs
 * according to DialogInfo. onClick reports the result to the listener set through setListener and
 * then dismisses the dialog. The request code is passed back so that one listener can tell several
 * dialogs apart.
 */
package com.youdao.uclass.assistant.dev.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.youdao.tools.KeyboardUtils;
import com.youdao.uclass.assistant.R;

import java.io.Serializable;

public class SimpleEditDialog extends DialogFragment implements View.OnClickListener {

    public static final String REQUEST_CODE_FLAG = "_request_code";
    public static final String POSITION_FLAG = "_position";
    private static final String DIALOG_INFO_FLAG = "_dialog_info";
    /**
     * Set through setText and read only while the view is built, so it must be set before
     * onCreateView to prefill the first input.
     */
    private String preText;
    TextView mTvTitle;
    TextView mTvNotice;
    EditText mEtName;
    EditText mEtName1;
    EditText mEtName2;
    TextView mTvSave;
    TextView mTvCancel;
    IDialogFragmentListener mListener;
    /**
     * Default instance with all fields null or false, used when no DialogInfo was passed, so the
     * UI code can read it without null checks.
     */
    private DialogInfo mInfo = new DialogInfo();
    /**
     * 请求码
     */
    private int mRequestCode = 0;

    /**
     * A value of -1 means no position was given; it is passed unchanged to onPositiveBtnClick.
     */
    private int mPosition = -1;

    public static SimpleEditDialog newInstance(int requestCode) {
        SimpleEditDialog fragment = new SimpleEditDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE_FLAG, requestCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SimpleEditDialog newInstance(int requestCode, int position) {
        SimpleEditDialog fragment = newInstance(requestCode);
        // Reuses the Bundle created by the single-argument factory and adds the position to it.
        Bundle bundle = fragment.getArguments();
        bundle.putInt(POSITION_FLAG, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SimpleEditDialog newInstance(int requestCode, DialogInfo info) {
        SimpleEditDialog fragment = new SimpleEditDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE_FLAG, requestCode);
        bundle.putSerializable(DIALOG_INFO_FLAG, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return initUI(inflater, container);
    }

    private void initData() {
        Bundle argument = getArguments();
        // The arguments are read without a null check, so the dialog has to be created through one
        // of the newInstance factories.
        mRequestCode = argument.getInt(REQUEST_CODE_FLAG, 0);
        mPosition = argument.getInt(POSITION_FLAG, -1);
        // mInfo is replaced only when a DialogInfo was put in the arguments; otherwise the empty
        // default stays.
        if (argument.getSerializable(DIALOG_INFO_FLAG) != null) {
            mInfo = (DialogInfo) argument.getSerializable(DIALOG_INFO_FLAG);
        }
    }

    private View initUI(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_add_group, container, false);
        mTvCancel = root.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvSave = root.findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);

        mTvTitle = root.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mInfo.firtleTitle)) {
            mTvTitle.setText(mInfo.firtleTitle);
        }

        mTvNotice = root.findViewById(R.id.tv_notice);
        if (!TextUtils.isEmpty(mInfo.secondTitle)) {
            mTvNotice.setText(mInfo.secondTitle);
            mTvNotice.setVisibility(View.VISIBLE);
        } else {
            mTvNotice.setVisibility(View.GONE);
        }
        mEtName = root.findViewById(R.id.et_group_name);
        mEtName1 = root.findViewById(R.id.et_group_name1);
        mEtName2 = root.findViewById(R.id.et_group_name2);
        // Concatenating with an empty string turns a null editHint into the hint text null.
        mEtName.setHint("" + mInfo.editHint);
        if (!TextUtils.isEmpty(preText)) {
            mEtName.setText(preText);
        }

        // The extra inputs show as two fields by default and shrink to one field with a different
        // hint when isAiMathInput is also set. isAiMathInput on its own has no effect.
        if (mInfo.isHasOtherInput) {
            mEtName1.setVisibility(View.VISIBLE);
            mEtName2.setVisibility(View.VISIBLE);
            mEtName1.setHint("lesson_id(必填)");
            mEtName2.setHint("live_id(选填)");
            if (mInfo.isAiMathInput) {
                mEtName1.setHint("productId(必填)");
                mEtName2.setVisibility(View.GONE);
            }
        } else {
            mEtName1.setVisibility(View.GONE);
            mEtName2.setVisibility(View.GONE);
        }

        return root;
    }

    public void setText(String preText) {
        this.preText = preText;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before either button acts.
        hideSoftKeyboard();
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (mListener != null) {
                mListener.onNegativeBtnClick(mRequestCode, "");
            }
            dismiss();
        } else if (id == R.id.tv_save) {
            if (mListener != null) {

                String s0, s1, s2;
                s0 = mEtName.getEditableText().toString().trim();
                // s1 and s2 stay null when the extra inputs are hidden, so only the first input is
                // sent.
                if (mInfo.isHasOtherInput) {
                    s1 = mEtName1.getEditableText().toString().trim();
                    s2 = mEtName2.getEditableText().toString().trim();
                } else {
                    s1 = null;
                    s2 = null;
                }

                // Non-empty extra values are appended with colons. For example, s0 "abc", s1 "12"
                // and s2 "" give "abc:12". The first value is kept even when it is empty.
                String out = s0;
                if (!TextUtils.isEmpty(s1)) {
                    out += ":" + s1;
                }
                if (!TextUtils.isEmpty(s2)) {
                    out += ":" + s2;
                }

                mListener.onPositiveBtnClick(mRequestCode, out, mPosition);
            }
            // The dialog closes whether or not a listener was set.
            dismiss();
        }
    }

    public void setListener(IDialogFragmentListener listener) {
        this.mListener = listener;
    }

    private boolean checkInput() {
        return !TextUtils.isEmpty(mEtName.getEditableText().toString().trim());
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        KeyboardUtils.hideSystemKeyBoard(getActivity(), mEtName);
    }

    /**
     * Serializable so that newInstance can store it in the arguments Bundle with putSerializable.
     * All fields are public and may be left unset.
     */
    public static class DialogInfo implements Serializable {
        public String firtleTitle;

        public String secondTitle;

        public String editHint;

        public boolean isHasOtherInput;
        public boolean isAiMathInput;

        public DialogInfo() {
            super();
        }

        public DialogInfo(String firtleTitle, String secondTitle, String editHint) {
            super();
            this.firtleTitle = firtleTitle;
            this.secondTitle = secondTitle;
            this.editHint = editHint;
        }
    }
}
