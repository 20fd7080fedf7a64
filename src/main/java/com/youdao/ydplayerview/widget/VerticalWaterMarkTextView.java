/*
 * Draws one block of text turned a quarter turn anticlockwise, so it reads from bottom to top
 * along the view's height. A StaticLayout wraps the text at the view's height; onSizeChanged and
 * setContent rebuild it, and onDraw rotates the canvas before drawing it.
 */
package com.youdao.ydplayerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.youdao.ydplayerview.R;

public class VerticalWaterMarkTextView extends View {

    private TextPaint textPaint;
    private StaticLayout staticLayout;
    private String content = "";
    private int widthMaxCharacter;
    private float lineSpace;
    private float sp;


    public VerticalWaterMarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalWaterMarkTextView);
        // getDimension returns pixels, so the default 12 is 12 px, not 12sp; the line spacing
        // default is the same.
        sp = a.getDimension(R.styleable.VerticalWaterMarkTextView_textSize, 12);
        lineSpace = a.getDimension(R.styleable.VerticalWaterMarkTextView_lineSpace, 12);
        init();
    }

    private void init() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(sp);
        textPaint.setColor(getResources().getColor(R.color.water_mark));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(0);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //计算文字每行最大宽度
        widthMaxCharacter = h;
        //设置布局文字属性
        staticLayout = new StaticLayout(content, textPaint, widthMaxCharacter, Layout.Alignment.ALIGN_CENTER, 0, lineSpace, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.rotate(-90);
        // Together with the rotation, a layout point (x, y) lands at (y, height - x), so lines run
        // upward and successive lines move rightwards.
        canvas.translate(-getHeight(), 0);
        staticLayout.draw(canvas);
    }

    public void setContent(String content) {
        // Null or empty text is ignored, leaving the previous content on screen.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.content = content;

        staticLayout = new StaticLayout(content, textPaint, widthMaxCharacter, Layout.Alignment.ALIGN_CENTER, 0, lineSpace, false);
        invalidate();
    }
}
