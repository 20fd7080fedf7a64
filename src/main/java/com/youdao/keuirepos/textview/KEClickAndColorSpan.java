/*
 * A ClickableSpan that paints its range in a fixed color with no underline and hands clicks to an
 * optional listener set after construction.
 */
package com.youdao.keuirepos.textview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 *
 * 功能描述：带点击事件 && 字体颜色的ClickableSpan
 *
 */

public class KEClickAndColorSpan extends ClickableSpan {

    private final int spanColor;

    private ClickTextListener clickTextListener;

    public KEClickAndColorSpan(Context context, int color) {
        spanColor = color;
    }

    public interface ClickTextListener {
        void onClickText();
    }

    public void setClickTextListener(ClickTextListener clickTextListener) {
        this.clickTextListener = clickTextListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link color and underline; the two lines after it
        // replace both.
        super.updateDrawState(ds);
        ds.setColor(spanColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With no listener set, a tap on the span does nothing.
        if (clickTextListener != null) {
            clickTextListener.onClickText();
        }
    }
}
