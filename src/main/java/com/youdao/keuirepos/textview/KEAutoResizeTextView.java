/*
 * Shrinks its text size so the typed text fits a width limit, scaling down from the size the view
 * had at construction. The limit is the styleable maxWidth when positive, otherwise the measured
 * width. When the view has no measured width yet, resizing is put off to the next measure pass
 * through needRemeasure.
 */
package com.youdao.keuirepos.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.youdao.keuirepos.R;

/**
 *
 * 功能描述：自动调整文字大小
 *
 */

public class KEAutoResizeTextView extends AppCompatTextView implements TextWatcher {
    private Paint mPaint;
    /**
     * Captured once in init, so later setTextSize calls scale from this base rather than
     * compounding earlier reductions.
     */
    private float mOriginTextSize;
    private float maxWidth = 0;

    private boolean needRemeasure = false;

    public KEAutoResizeTextView(Context context) {
        this(context, null);
    }

    public KEAutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KEAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YTextView, defStyleAttr, 0);
        this.maxWidth = a.getDimension(R.styleable.YTextView_maxWidth, 0);
        init();
    }

    private void init() {
        // A separate TextPaint at the original size measures widths, independent of the view's
        // current, possibly reduced, paint.
        mPaint = new TextPaint();
        mOriginTextSize = getTextSize();
        mPaint.setTextSize(mOriginTextSize);
        addTextChangedListener(this);
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setTextViewMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // The width is measured on the text with the decimal string of twice its length appended.
        float textWidth = mPaint.measureText(str + editable.length() * 2);
        if (maxWidth > 0) {
            reSizeText(maxWidth, textWidth);
        } else {
            reSizeText(getMeasuredWidth(), textWidth);
        }
    }

    /**
     * Scales linearly: with an original size of 40px, a width of 300 and a text width of 400, the
     * size becomes 40 × 300 / 400 = 30px; text that fits gets the original size back.
     */
    private void reSizeText(float width, float textWidth) {
        if (width == 0) {
            // not measured yet, resize after the next measure pass
            needRemeasure = true;
        } else if (textWidth > width) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginTextSize * width / textWidth);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginTextSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needRemeasure) {
            // The deferred pass measures only the plain text, without the appended length.
            reSizeText(getMeasuredWidth(), mPaint.measureText(getText().toString()));
            needRemeasure = false;
        }
    }
}
