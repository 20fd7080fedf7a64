/*
 * Styles one range of a string with a monospace typeface, a color and a relative size. The shorter
 * setText overloads fill in the ke_general_black color, and the three-argument one also uses a
 * 1.5× size.
 */
package com.youdao.keuirepos.textview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.youdao.keuirepos.R;

/**
 *
 * 功能描述：样式TextView
 *
 */
public class KESpanTextView extends AppCompatTextView {

    /**
     * Both hold resource IDs, not pixel sizes; reading a size needs getResources().getDimension.
     */
    int focusTextSize = R.dimen.ke_ts_19; //ke_ts_19 是一个dimension引用
    int normalTextSize = R.dimen.ke_ts_13;

    Context mContext;

    public KESpanTextView(Context context) {
        super(context);
        mContext = context;

    }

    public KESpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public KESpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     *
     * @param text 需要设置的.
     * @param start String 的开始位置(包含).
     * @param end String 的结束位置
     * */
    public void setText(String text, int start, int end) {
        // The default multiplier of 1.5 turns a 14sp base into 21sp inside the range.
        setText(text, start, end, mContext.getResources().getColor(R.color.ke_general_black), 1.5f);

    }

    public void setText(String text, int start, int end, float relativeSizeSpan) {
        setText(text, start, end, mContext.getResources().getColor(R.color.ke_general_black), relativeSizeSpan);

    }

    /**
     *
     * @param text 需要设置的.
     * @param start String 的开始位置(包含).
     * @param end String 的结束位置
     * @param color 字体颜色
     * @param relativeSizeSpan 与默认字体倍数
     * */
    public void setText(String text,
                        int start,
                        int end,
                        int color,
                        float relativeSizeSpan) {
        SpannableString spannableInfo = new SpannableString(text);
        // The end index is exclusive: for "Total 42" with start 6 and end 8, only "42" is styled.
        // A range outside the string makes setSpan throw IndexOutOfBoundsException.
        spannableInfo.setSpan(new TypefaceSpan("monospace"), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableInfo.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // RelativeSizeSpan multiplies the view's current text size, so changing that size later
        // also changes the styled range.
        spannableInfo.setSpan(new RelativeSizeSpan(relativeSizeSpan), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText(spannableInfo);
    }

}
