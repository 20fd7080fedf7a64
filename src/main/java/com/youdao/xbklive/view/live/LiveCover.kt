/*
 * Paints a solid dark cover over the whole view except a rounded 16:9 window, sized and placed
 * from the screen size, so content beneath shows only through that window.
 */
package com.youdao.xbklive.view.live

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View

import com.youdao.xbkcommon.utils.DensityUtils
import com.youdao.xbklive.common.Consts

class LiveCover(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var clipRect: RectF = RectF()
    var clipPath: Path = Path()
    var screenWidth = 0
    var screenHeight = 0
    var pptHeight = 0
    var pptWidth = 0
    var roundCornerSize = 0f

    var clipRectLeft = 0f
    var clipRectTop = 0f
    var clipRectWidth = 0f
    var clipRectHeight = 0f

    init {
        screenWidth = DensityUtils.getScreenWidth(context)
        screenHeight = DensityUtils.getScreenHeight(context)
        // Multiplying before dividing keeps integer precision; the width follows at 16:9, so a
        // height of 540 gives a width of 960.
        pptHeight = Consts.LIVE_PPT_TEACHER_HEIGHT * screenHeight / Consts.LIVIE_TEACHER_HEIGHT_BASE
        pptWidth = pptHeight * 16 / 9
        roundCornerSize = DensityUtils.dpToPx(context, 20f).toFloat()
        // Centers the window horizontally: a screen width of 1920 and a window width of 960 give a
        // left edge of 480.
        clipRectLeft = (screenWidth / 2 - pptWidth / 2).toFloat()
        clipRectTop = (Consts.LIVE_PPT_TEACHER_TOP * screenHeight / Consts.LIVIE_TEACHER_HEIGHT_BASE).toFloat()
        // These two hold the right and bottom edges, not sizes, for example 480 + 960 = 1440.
        clipRectWidth = clipRectLeft + pptWidth
        clipRectHeight = clipRectTop + pptHeight
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        clipRect.left = clipRectLeft
        clipRect.top = clipRectTop
        clipRect.right = clipRectWidth
        clipRect.bottom = clipRectHeight
        clipPath.addRoundRect(clipRect, roundCornerSize, roundCornerSize, Path.Direction.CW)
        // DIFFERENCE removes the rounded window from the clip, so drawColor fills only the area
        // around it.
        canvas?.clipPath(clipPath, Region.Op.DIFFERENCE)
        canvas?.drawColor(0xFF1E1A33.toInt())
    }

}
