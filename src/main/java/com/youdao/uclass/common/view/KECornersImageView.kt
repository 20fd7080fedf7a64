/*
 * Clips the image to a rounded rectangle through a view outline rather than by redrawing the
 * bitmap.
 */
package com.youdao.uclass.common.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆角图片：按圆角裁剪内容
 */
class KECornersImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * 8 dp in pixels: at a density of 3.0 this is 24 px.
     */
    private val cornerRadius = 8 * resources.displayMetrics.density

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Reads width and height when the outline is built, not at construction, when both
                // are still 0.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }
}
