/*
 * Builds a settings row from an inflated layout: a title, an optional summary, an icon, and on the
 * right either a switch or a text label. Values come from the SettingCheck XML attributes or from
 * the setters, are held in fields, and setParams pushes them all onto the child views.
 * onFinishInflate must run before setParams or any setter, because it is what looks up the child
 * views; the one-argument constructor calls it itself because no XML inflation will. A non-empty
 * right text hides the switch, and the label becomes the tap target for setRightClickListener.
 */
package com.youdao.xbklive.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.youdao.xbkcommon.utils.ViewUtils;
import com.youdao.xbklive.R;

/**
 * 设置－开关选择项
 */
public class PreferenceCheckView extends RelativeLayout {
    private TextView mViewTitle;
    private TextView mViewSummary;
    private Switch mCheckBox;
    private ImageView mIcon;
    private TextView mRightText;
    /**
     * Right-side label text; when it is non-empty, setParams shows it in place of the switch.
     */
    private String mRightContent;

    private String mTitle;
    private String mSummary;
    private OnClickListener mClickListener;
    private Drawable mDrawable;
    /**
     * Starts as white; a transparent value also changes the title color in setParams.
     */
    private int mBgColor = Color.WHITE;


    public PreferenceCheckView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public PreferenceCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public PreferenceCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mViewTitle = findViewById(R.id.title);
        mViewSummary = findViewById(R.id.summary);
        mCheckBox = findViewById(R.id.check);
        mIcon = findViewById(R.id.check_icon);
        mRightText = findViewById(R.id.right_text);

        // Applies the stored title, summary, icon, color and right text to the children just
        // found.
        setParams();

    }


    private void initView(Context context) {
        // Attaches the layout's children to this view, so the ids looked up in onFinishInflate
        // resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.setting_pref_check, this);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingCheck);

        try {

            mTitle = a.getString(R.styleable.SettingCheck_title);
            mSummary = a.getString(R.styleable.SettingCheck_summary);
            mDrawable = a.getDrawable(R.styleable.SettingCheck_icon);
            mRightContent = a.getString(R.styleable.SettingCheck_rightText);
            // Read as a plain int, with white as the fallback when the attribute is absent.
            mBgColor = a.getInt(R.styleable.SettingCheck_backgroudColor, Color.WHITE);

        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }


    /**
     * Re-applies every stored value to the child views. The setters call it too, so each call also
     * resets switch and label visibility from mRightContent, undoing an earlier setRightState.
     */
    private void setParams() {

        mViewTitle.setText(mTitle);

        // A null or empty summary collapses its line with GONE, so it takes no space.
        if (TextUtils.isEmpty(mSummary)) {
            mViewSummary.setVisibility(GONE);
        } else {
            mViewSummary.setVisibility(VISIBLE);
            mViewSummary.setText(mSummary);
        }

        setBackgroundColor(mBgColor == Color.WHITE ? Color.WHITE : mBgColor);

        if (mBgColor == Color.TRANSPARENT) {
            mViewTitle.setTextColor(getResources().getColor(R.color.white_80));
        }

        mIcon.setImageDrawable(mDrawable);

        // Example: null or "" shows the switch; "Open" hides the switch and shows a label reading
        // "Open".
        boolean isText = mRightContent != null && mRightContent.length() > 0;

        mCheckBox.setVisibility(isText ? GONE : VISIBLE);
        mRightText.setVisibility(isText ? VISIBLE : GONE);

        if (isText) {
            mRightText.setText(mRightContent);
        }

        // The lambda is reattached on every call but reads mClickListener at tap time, so
        // setRightClickListener works before or after setParams; with no listener set, taps do
        // nothing.
        mRightText.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onClick();
            }
        });
    }


    public String getTitle() {
        return mTitle;
    }


    public void setTitle(String title) {
        mTitle = title;
        setParams();
    }


    public String getSummary() {
        return mSummary;
    }


    public void setSummary(String summary) {
        mSummary = summary;
        setParams();
    }


    public boolean isChecked() {
        return mCheckBox.isChecked();
    }


    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }


    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * true shows the switch and hides the label, false the reverse; the next setParams call
     * overrides this.
     */
    public void setRightState(boolean state){
        mCheckBox.setVisibility(state? VISIBLE: GONE);
        mRightText.setVisibility(state? GONE: VISIBLE);
    }


    public interface OnClickListener {
        void onClick();
    }

    public void setRightClickListener(OnClickListener clickListener){
        mClickListener = clickListener;
    }

    public void resetTileMarginParam(){
        // Changes only the icon's left margin and keeps its other layout params.
        MarginLayoutParams params = (MarginLayoutParams)mIcon.getLayoutParams();
        params.leftMargin = ViewUtils.getCorrectHeight(30);
        mIcon.setLayoutParams(params);
    }

}
