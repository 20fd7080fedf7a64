/*
 * Builds a message dialog with a title, a message, up to two buttons and an optional custom
 * content area. The setters only store text, colors, click callbacks and a custom layout id in
 * fields. On first creation, onCreate inflates the layout and initViews reads those fields into
 * the views, so most setters must run before show(). setTitle is the exception and also updates an
 * existing title view. Each button click runs its callback and then dismisses. Subclasses can swap
 * the layout through getLayoutId and extend initViews or initCustomViews.
 */
package com.youdao.uclass.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.tools.DensityUtils;
import com.youdao.uclass.common.R;
import com.youdao.uclass.common.util.ScreenUtils;

public class KeDialogShort extends Dialog {

    protected TextView negativeTv;
    protected TextView positiveTv;
    protected TextView msgTv;

    protected View rootView;
    protected Context mContext;
    private View divider;
    protected CustomOnClick positiveOnClick = null;
    protected CustomOnClick negativeOnClick = null;
    private View mView, dividerHorizontal;

    /**
     * An empty value means "not set": initViews checks each with TextUtils.isEmpty, so empty text
     * leaves the layout's own text and visibility as they are.
     */
    private CharSequence msg = "";
    private CharSequence title = "";
    private CharSequence positiveMsg = "";
    private CharSequence negativeMsg = "";

    /**
     * A value of 0 is treated as no override, so the layout's default text color stays.
     */
    private int negativeTvColor = 0;
    private int positiveTvColor = 0;

    /**
     * These flags alone decide which buttons initViews shows. Any setPositiveButton or
     * setNegativeButton overload sets its flag, even when given empty text.
     */
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    /**
     * 0 means no custom layout to inflate in initCustomViews.
     */
    private int mViewLayoutResId = 0;


    protected TextView titleTv;

    public KeDialogShort(Context context) {
        super(context, R.style.KeDialogTheme);
        mContext = context;
    }

    public KeDialogShort(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected KeDialogShort(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId lets subclasses supply another layout, but that layout must hold every id
        // initViews looks up, because the found views are used without null checks.
        rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);
        setContentView(rootView);
        initViews(rootView);
    }

    protected int getLayoutId() {
        return R.layout.ke_dialog;
    }

    protected void initViews(View rootView) {
        msgTv = rootView.findViewById(R.id.ke_tv_sub_title);
        positiveTv = rootView.findViewById(R.id.ke_bt_positive);
        negativeTv = rootView.findViewById(R.id.ke_bt_negative);
        titleTv = rootView.findViewById(R.id.ke_tv_title);
        divider = rootView.findViewById(R.id.ke_v_two_divider);
        custom = rootView.findViewById(R.id.custom_view);
        dividerHorizontal = rootView.findViewById(R.id.ke_horizontal_divider);


        //如果msg不为空
        if (!TextUtils.isEmpty(msg)) {
            // The message view is only switched to VISIBLE here, so with no message it keeps the
            // visibility from the layout file.
            msgTv.setText(msg);
            msgTv.setVisibility(View.VISIBLE);
        }

        //如果title不为空
        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        //如果positiveMsg被设置
        if (!TextUtils.isEmpty(positiveMsg)) {
            positiveTv.setText(positiveMsg);
        }

        if (!TextUtils.isEmpty(negativeMsg)) {
            negativeTv.setText(negativeMsg);
        }

        if (positiveTvColor != 0) {
            positiveTv.setTextColor(positiveTvColor);
        }

        if (negativeTvColor != 0) {
            negativeTv.setTextColor(negativeTvColor);
        }


        positiveTv.setOnClickListener(positveListener);
        negativeTv.setOnClickListener(negativeListener);

        // Both set shows both buttons and the divider. One set hides the other and gives the
        // remaining button MATCH_PARENT so it fills the row. Neither set hides both buttons and
        // both dividers.
        if (positiveSet && negativeSet) {
            positiveTv.setVisibility(View.VISIBLE);
            negativeTv.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else if (positiveSet) {
            positiveTv.setVisibility(View.VISIBLE);
            // A fresh LinearLayout.LayoutParams has weight 0, so any weight from the layout file
            // is replaced by plain MATCH_PARENT sizing.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            positiveTv.setLayoutParams(linearParams);
            negativeTv.setVisibility(View.GONE);
        } else if (negativeSet) {
            positiveTv.setVisibility(View.GONE);
            negativeTv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            negativeTv.setLayoutParams(linearParams);
        } else {
            positiveTv.setVisibility(View.GONE);
            negativeTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            dividerHorizontal.setVisibility(View.GONE);
        }

        // Runs last so the custom container is already found and bound before content is added to
        // it.
        initCustomViews(rootView);
    }

    /**
     * Example: a landscape screen 1920 px wide at 2 px per dp gives 1920/3 + 200 = 840. A portrait
     * screen 1080 px wide at 3 px per dp gives 1080 - 2*120 = 840.
     */
    protected ViewGroup.LayoutParams updateLayoutParams() {
        int width = 0;
        if (ScreenUtils.isScreenLandscape(mContext)) {
            width = DensityUtils.getScreenWidth(mContext) / 3 + DensityUtils.dpToPx(mContext, 100);
        } else {
            width = DensityUtils.getScreenWidth(mContext) - 2 * DensityUtils.dpToPx(mContext, 40);
        }
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void initCustomViews(View rootView) {
        LinearLayout customLinearLayout = rootView.findViewById(R.id.custom_view);
        // A view held in mView takes precedence over the layout id. The id is inflated against the
        // container for its layout params but not attached, and is then added once.
        View view = mView;
        if (view == null && mViewLayoutResId != 0) {
            view = LayoutInflater.from(mContext).inflate(mViewLayoutResId, customLinearLayout, false);
        }
        if (view != null) {
            customLinearLayout.addView(view);
        }
    }

    /**
     * Only stores the id; it is inflated when initViews runs, so it must be called before the
     * dialog is first created.
     */
    public void setCustomView(int layoutResId) {
        mViewLayoutResId = layoutResId;
    }

    public void setCustomView(View view) {
        // Adds straight into the bound container, so this takes effect only once initViews has
        // found it.
        if (custom != null) {
            custom.addView(view);
        }
    }


    public View getCustomView() {
        // rootView is assigned only in onCreate, so calling this before the dialog is created
        // dereferences null.
        return rootView.findViewById(R.id.custom_view);
    }

    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

    protected LinearLayout custom;


    public void setPositiveButton(int positiveMsg, CustomOnClick customOnClick) {
        positiveSet = true;
        // The string resource is resolved immediately through the dialog's own context.
        this.positiveMsg = getContext().getString(positiveMsg);
        positiveOnClick = customOnClick;
    }

    public void setPositiveButton(CharSequence positiveMsg, CustomOnClick customOnClick) {
        positiveSet = true;
        this.positiveMsg = positiveMsg;
        this.positiveOnClick = customOnClick;
    }

    public void setPositiveButton(CharSequence positiveMsg, int textColor, CustomOnClick customOnClick) {
        positiveSet = true;
        this.positiveMsg = positiveMsg;
        positiveTvColor = textColor;
        this.positiveOnClick = customOnClick;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Empty titles are ignored, so this cannot clear a title; the previously stored title
        // stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title;
        // Before onCreate the view is null, so only the field is stored and initViews shows it
        // later.
        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    public void setTitle(CharSequence title, float textSize) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title;
        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
            // setTextSize(float) takes scaled pixels; before the view exists the size is not
            // stored anywhere and is dropped.
            titleTv.setTextSize(textSize);
        }
    }

    public void setNegativeButton(int negativeMsg, CustomOnClick customOnClick) {
        negativeSet = true;
        this.negativeMsg = getContext().getString(negativeMsg);
        negativeOnClick = customOnClick;
    }

    public void setNegativeButton(CharSequence negativeMsg, int textColor, CustomOnClick customOnClick) {
        negativeSet = true;
        this.negativeMsg = negativeMsg;
        this.negativeTvColor = textColor;
        negativeOnClick = customOnClick;
    }

    public void setNegativeButton(CharSequence negativeMsg, CustomOnClick customOnClick) {
        negativeSet = true;
        this.negativeMsg = negativeMsg;
        negativeOnClick = customOnClick;
    }

    @Override
    public void show() {
        super.show();
    }

    protected View.OnClickListener positveListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The callback runs while the dialog is still showing; the dismiss happens whether or
            // not a callback was given.
            if (positiveOnClick != null) {
                positiveOnClick.onClick();
            }
            dismiss();
        }
    };

    protected View.OnClickListener negativeListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (negativeOnClick != null) {
                negativeOnClick.onClick();
            }
            dismiss();
        }
    };

    /**
     * Button callback with no arguments; the dialog closes itself after it returns.
     */
    public interface CustomOnClick {
        void onClick();
    }

}
