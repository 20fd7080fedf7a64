/*
 * A non-cancellable dialog showing a title, an optional content line, a progress bar, a percentage
 * and a size line. The title and content setters store their text and apply it when the views
 * exist, and onCreate replays the stored text. The progress, percent and memory setters write
 * straight to views that onCreate looks up, so they need the dialog to have been created first.
 * The type is stored and returned but does not change the layout.
 */
package com.youdao.xbkhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.youdao.xbkHome.R;
import com.youdao.xbkcommon.utils.ComUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProgressDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;

    @IntDef({NORMAL_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public  @interface LoadType {}

    private int mAlertType;
    private String mTitleText;
    private String mContentText;
    private boolean mShowContent;
    private TextView mTitleTextView;
    private TextView mContentTextView;

    private ProgressBar mProgressBar;
    private TextView mPercent;
    private TextView mMemory;

    public ProgressDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public ProgressDialog(Context context, @LoadType int alertType) {
        super(context, R.style.alert_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mAlertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_progress_dialog);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mContentTextView = (TextView) findViewById(R.id.content_text);
        mProgressBar = (ProgressBar)findViewById(R.id.update_progress);
        mPercent = findViewById(R.id.percent);
        mMemory = findViewById(R.id.memory);

        // Progress starts at zero each time the views are created.
        mProgressBar.setProgress(0);
        setTitleText(mTitleText);
        // Stored content is replayed without highlight, so a red colour chosen before show() comes
        // back as black.
        setContentText(mContentText, false);


        getWindow().setBackgroundDrawableResource(R.drawable.xbkhome_shape_dialog_dark);

    }

    public int getAlerType() {
        return mAlertType;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public void setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
    }

    public String getContentText() {
        return mContentText;
    }

    /**
     * highLight picks red over black. Null text is stored but leaves the view's text, colour and
     * visibility unchanged.
     */
    public void setContentText(String text, boolean highLight) {
        mContentText = text;
        if (mContentTextView != null && mContentText != null) {
            mContentTextView.setTextColor((highLight) ? Color.RED : Color.BLACK);
            showContentText(true);
            mContentTextView.setText(mContentText);
        }
    }



    public boolean isShowContentText() {
        return mShowContent;
    }

    public ProgressDialog showContentText(boolean isShowContent) {
        mShowContent = isShowContent;
        if (mContentTextView != null) {
            mContentTextView.setVisibility(mShowContent ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Requires onCreate to have run, since that is where mProgressBar is assigned.
     */
    public void setProgressBar(int progress){
        mProgressBar.setProgress(progress);
    }

    public void setPercent(int progress){
        // Formats update_percent with the value and appends a percent sign.
        mPercent.setText(ComUtils.getStr(R.string.update_percent, progress)+"%");
    }

    public void setMemory(long sizeNow, long sizeTotal) {
        // Divides each size by 1024 twice with integer truncation. For example, 5767168 gives 5
        // and 1048575 gives 0, so sizes in bytes show as whole mebibytes.
        mMemory.setText(ComUtils.getStr(R.string.update_memory, sizeNow / 1024/1024, sizeTotal / 1024/1024));

    }
}
