/*
 * Shows a drawable ahead of a text, centering the image on the text line instead of the baseline.
 * setSpanText builds the string and places CenteredImageSpan over its first character.
 */
package com.youdao.keuirepos.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义 中间对齐 的 ImageSpan + TextView
 */
public class KEImageSpanTextView extends AppCompatTextView {
    private Context mContext;

    public KEImageSpanTextView(Context context) {
        super(context);
        mContext = context;
    }

    public KEImageSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public void setSpanText(Drawable imageDrawable, String text){
        StringBuilder sb = new StringBuilder();
        // This first character only marks where the image goes; the span at index 0 draws the
        // drawable in its place, and the space separates it from the text.
        sb.append("图");
        sb.append(" ");
        sb.append(text);
        SpannableString spanableInfo = new SpannableString(sb.toString());
        // ALIGN_BASELINE is passed to ImageSpan, but the overridden draw does its own vertical
        // placement.
        CenteredImageSpan span = new CenteredImageSpan(imageDrawable,ImageSpan.ALIGN_BASELINE);
        spanableInfo.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spanableInfo);
    }

    public static class CenteredImageSpan extends ImageSpan{

        public CenteredImageSpan(Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            // The drawable needs bounds set by the caller; its bounds bottom is used as its
            // height.
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers the drawable on the midpoint of the ascent and descent lines: with y 100,
            // ascent -30 and descent 8, the midpoint is (108 + 70) / 2 = 89, and a 20px-tall
            // drawable gets a top at 79.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // Saving and restoring keeps the translation from shifting anything drawn after the
            // image.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
