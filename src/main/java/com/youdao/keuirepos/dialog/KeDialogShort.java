/*
 * Base class for the two-button dialogs. Setters store the message, title, labels, colors,
 * callbacks and a custom view resource. onCreate inflates the layout from getLayoutId, sets it as
 * content with a width from updateLayoutParams, and calls initViews to apply everything once.
 * initViews picks the button layout from positiveSet and negativeSet and ends with
 * initCustomViews, which adds the custom view into custom_view. Subclasses change the layout
 * through getLayoutId and extend initViews after calling super. Each default listener runs the
 * caller's callback, if any, and then dismisses.
 */
package com.youdao.keuirepos.dialog;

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

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.util.DensityUtils;

public class KeDialogShort extends Dialog {

    protected TextView msgTv;                // 关联xml中的ke_tv_sub_title

    protected TextView titleTv;           // 关联xml中的ke_tv_title

    protected TextView positiveTv;        // 关联xml中的ke_bt_positive

    protected TextView negativeTv;        // 关联xml中的ke_bt_negative

    private View divider;

    private View dividerHorizontal;

    //初始的contentview
    protected View rootView;

    //custom view
    protected LinearLayout custom;

    private View mView;

    /**
     * Protected so subclasses, such as the no-dismiss variant, can call them from their own
     * listeners.
     */
    protected CustomOnClick positiveOnClick = null;
    protected CustomOnClick negativeOnClick = null;

    /** 传入的string */
    private CharSequence msg = "";

    private CharSequence title = "";

    private CharSequence positiveMsg = "";

    private CharSequence negativeMsg = "";

    /**
     * 0 means no custom color: initViews applies a color only when it is non-zero, so the value 0
     * can never be chosen as a text color.
     */
    private int negativeTvColor = 0;

    private int positiveTvColor = 0;

    /**
     * Set by the setXxxButton methods; initViews uses these flags, not the labels, to decide which
     * buttons are visible.
     */
    private boolean positiveSet = false;

    private boolean negativeSet = false;

    /**
     * 0 means no custom layout. setCustomView(int) sets it, and initCustomViews inflates it.
     */
    private int mViewLayoutResId = 0;

    /** 主context */
    protected Context mContext;

    public KeDialogShort(Context context) {
        super(context , R.style.KeDialogTheme);
        mContext = context;
    }

    public KeDialogShort(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected KeDialogShort(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    /**
     * 外部接口 点击按钮时调用
     */
    public interface CustomOnClick {
        void onClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's own layout params are dropped; the params
        // from updateLayoutParams supply the width and a WRAP_CONTENT height instead.
        rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null,
                false);

        setContentView(rootView, updateLayoutParams());
        // initViews runs after setContentView, so the views are found in the inflated tree and
        // rootView is ready for getCustomView.
        initViews(rootView);
    }


    protected int getLayoutId(){
        return R.layout.ke_dialog;
    }

    protected void initViews(View contentView) {

        msgTv = (TextView) contentView.findViewById(R.id.ke_tv_sub_title);
        positiveTv = (TextView) contentView.findViewById(R.id.ke_bt_positive);
        negativeTv = (TextView) contentView.findViewById(R.id.ke_bt_negative);
        titleTv = (TextView) contentView.findViewById(R.id.ke_tv_title);
        divider = contentView.findViewById(R.id.ke_v_two_divider);
        custom = (LinearLayout) contentView.findViewById(R.id.custom_view);
        dividerHorizontal = contentView.findViewById(R.id.ke_horizontal_divider);

        // Unlike the title, the message view is only ever made visible here; with an empty msg it
        // keeps the layout's text and visibility.
        if(!TextUtils.isEmpty(msg)){
            msgTv.setText(msg);
            msgTv.setVisibility(View.VISIBLE);
        }

        // 如果有标题
        if(!TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        else {
            titleTv.setVisibility(View.GONE);
        }

        // An empty label leaves the layout's default button text in place.
        if(!TextUtils.isEmpty(positiveMsg)) {
            positiveTv.setText(positiveMsg);
        }
        if(!TextUtils.isEmpty(negativeMsg)) {
            negativeTv.setText(negativeMsg);
        }

        if(positiveTvColor != 0) {
            positiveTv.setTextColor(positiveTvColor);
        }

        if(negativeTvColor != 0) {
            negativeTv.setTextColor(negativeTvColor);
        }

        positiveTv.setOnClickListener(positveListener);
        negativeTv.setOnClickListener(negativeListener);

        // Both buttons: the divider between them is shown. One button: it takes MATCH_PARENT in
        // both directions, replacing its layout params, the other button is hidden, and the
        // dividers keep their layout visibility. No buttons: both buttons and both dividers are
        // hidden.
        if(positiveSet && negativeSet) {
            positiveTv.setVisibility(View.VISIBLE);
            negativeTv.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        else if(positiveSet) {
            positiveTv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            positiveTv.setLayoutParams(llp);
            negativeTv.setVisibility(View.GONE);
        }
        else if(negativeSet) {
            positiveTv.setVisibility(View.GONE);
            negativeTv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            negativeTv.setLayoutParams(llp);
        }
        else {
            positiveTv.setVisibility(View.GONE);
            negativeTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            dividerHorizontal.setVisibility(View.GONE);
        }
        // Runs last, after every view lookup, so subclasses that override it see a fully set-up
        // dialog.
        initCustomViews(contentView);
    }

    protected ViewGroup.LayoutParams updateLayoutParams(){
        // Landscape example: width 1920 px and 100dp = 200 px give 1920 / 3 + 200 = 840 px.
        // Portrait example: width 1080 px and 40dp = 120 px give 1080 - 240 = 840 px. The integer
        // division drops any remainder.
        int w = 0;
        if(DensityUtils.isScreenLandscape(mContext)){
            w = (DensityUtils.getScreenWidth(mContext)) / 3 + DensityUtils.dpToPx(mContext,
                    100);
        }else {
            w = DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext,
                    40) * 2;
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    public void initCustomViews(View contentView){
        // Looks the container up again from contentView instead of reading the custom field. The
        // inflated view takes its layout params from custom but is attached only by addView, so it
        // is added once per initViews call.
        LinearLayout custom = (LinearLayout) contentView.findViewById(R.id.custom_view);
        View view = mView;
        if (view == null && mViewLayoutResId != 0) {
            view = LayoutInflater.from(mContext).inflate(mViewLayoutResId, custom, false);
        }
        if (view != null) {
            custom.addView(view);
        }
    }

    /**
     * Only stored. The layout is inflated when onCreate runs, so calling this later does not
     * change a dialog that is already created.
     */
    public void setCustomView(int viewLayoutResId) {
        mViewLayoutResId = viewLayoutResId;
    }

    /**
     * Adds the view right away only if initViews has already set custom; before that the call does
     * nothing and the view is not kept.
     */
    public void setCustomView(View v) {
        if(custom != null)
            custom.addView(v);
    }

    /**
     * Returns the custom_view container, not the view added to it. rootView is set only in
     * onCreate, so the dialog must already be created.
     */
    public View getCustomView() {
        return rootView.findViewById(R.id.custom_view);
    }

    /**
     * 点击确定的默认响应事件
     */
    protected View.OnClickListener positveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The callback runs before dismiss, so it still sees the dialog showing; with a null
            // callback the click only dismisses.
            if(positiveOnClick != null) {
                positiveOnClick.onClick();
            }
            dismiss();// 关闭对话框
        }
    };



    /**
     * 点击取消的默认响应事件
     */
    protected View.OnClickListener negativeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(negativeOnClick != null) {
                // Same order as the positive button: callback first, then dismiss.
                negativeOnClick.onClick();
            }
            dismiss();// 关闭对话框
        }
    };


    /**
     * 外部设置对话信息内容， 须在show()之前调用
     */
    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }


    /**
     * 外部设置确定按钮文字及点击响应事件， 须在show()之前调用
     */
    public void setPositiveButton(int positiveMsgId, CustomOnClick p) {
        // The label is resolved now through getContext(), and the button shows even if the label
        // is empty.
        positiveSet = true;
        positiveMsg = getContext().getString(positiveMsgId);
        this.positiveOnClick = p;
    }

    /**
     * 外部设置确定按钮文字及点击响应事件， 须在show()之前调用
     */
    public void setPositiveButton(CharSequence positiveMsg, CustomOnClick p) {
        positiveSet = true;
        this.positiveMsg = positiveMsg;
        this.positiveOnClick = p;
    }

    /**
     * A textColor of 0 is treated as unset by initViews, so the button keeps the layout's color.
     */
    public void setPositiveButton(CharSequence positiveMsg, int textColor, CustomOnClick p){
        positiveSet = true;
        this.positiveMsg = positiveMsg;
        this.positiveTvColor = textColor;
        this.positiveOnClick = p;
    }

    /**
     * 外部设置显示标题
     */
    public void setTitle(CharSequence titleStr) {
        // Also updates titleTv directly once the dialog is created, so unlike the other setters it
        // still works after show().
        if(TextUtils.isEmpty(titleStr)) return;

        this.title = titleStr;
        if(titleTv != null){
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleStr);
        }
    }

    /**
     * The size goes to TextView.setTextSize in sp, and only when the view exists; before onCreate
     * only the text is stored, so the size is lost.
     */
    public void setTitle(CharSequence titleStr, float size ) {
        if(TextUtils.isEmpty(titleStr)) return;

        this.title = titleStr;
        if(titleTv != null){
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleStr);
            titleTv.setTextSize(size);
        }
    }

    /**
     * 外部设置取消按钮文字及点击响应事件， 须在show()之前调用
     */
    public void setNegativeButton(int negativeMsgId, CustomOnClick p)
    {

        negativeSet = true;
        negativeMsg = getContext().getString(negativeMsgId);
        this.negativeOnClick = p;
    }

    public void setNegativeButton(CharSequence negativeMsg, int textColor, CustomOnClick p)
    {
        negativeSet = true;
        this.negativeMsg = negativeMsg;
        // As with the positive button, a textColor of 0 leaves the layout's color in place.
        this.negativeTvColor = textColor;
        this.negativeOnClick = p;
    }

    /**
     * 外部设置取消按钮文字及点击响应事件， 须在show()之前调用
     */
    public void setNegativeButton(CharSequence negativeMsg, CustomOnClick p) {
        negativeSet = true;
        this.negativeMsg = negativeMsg;
        this.negativeOnClick = p;
    }


    @Override
    public void show()
    {
        super.show();
    }

}
