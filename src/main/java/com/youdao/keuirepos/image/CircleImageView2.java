/*
 * Crops an image view to a centred circle in two ways at once. An oval outline with clipToOutline
 * clips the whole view, background included. A circular path clips the canvas around the image
 * drawing in onDraw. Both shapes come from the view size: the path is rebuilt in onSizeChanged and
 * the outline is recomputed after invalidateOutline, so both follow the current width and height.
 */
package com.youdao.keuirepos.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image cropped to the largest circle centred in the view. Any
 * drawable works (bitmaps from Glide, shapes, vectors); the scale type defaults to CENTER_CROP so
 * the circle is filled.
 */
public class CircleImageView2 extends AppCompatImageView {
    /**
     * Rebuilt in place on every size change rather than allocated again; empty until the first
     * size change.
     */
    private final Path mClipPath = new Path();

    public CircleImageView2(Context context) {
        this(context, null);
    }

    public CircleImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP is applied only when the XML attributes give no android scaleType, so an
        // explicit scaleType in the layout is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        // The outline also clips the background and gives a round shadow.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                int d = Math.min(w, h);
                // Example: a 200 by 100 view gives d 100, left 50 and top 0, a circle filling the
                // middle square.
                int left = (w - d) / 2;
                int top = (h - d) / 2;
                outline.setOval(left, top, left + d, top + d);
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path must match the new size before the next onDraw; invalidateOutline makes the
        // provider compute the oval again.
        updateClipPath(w, h);
        invalidateOutline();
    }

    private void updateClipPath(int w, int h) {
        mClipPath.reset();
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the path is empty, so nothing is drawn at zero size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Saving and restoring limits the clip to the image drawing, so nothing drawn after onDraw
        // is clipped by the path.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
