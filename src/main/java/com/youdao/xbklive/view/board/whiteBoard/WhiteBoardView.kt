/*
 * Frame layout holding two SketchView layers from its layout: sketch_view for strokes and
 * text_sketch_view for text and user cursors. Both constructors inflate the layout and give each
 * layer its own SketchData. Drawing calls are routed to a layer by shape type, and erase clears
 * both layers.
 */
package com.youdao.xbklive.view.board.whiteBoard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.youdao.xbklive.R
import com.youdao.xbklive.data.ShapeBean
import com.youdao.xbklive.data.SketchData

class WhiteBoardView : FrameLayout {

    var strokeMode = 0

    constructor(context: Context?) : super(context) {
        initView(context, null)
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    private fun initView(context: Context?, attributeSet: AttributeSet?) {
        // With a null context, nothing is inflated and no data is set, so later lookups find no
        // children.
        context?.apply {
            LayoutInflater.from(context).inflate(R.layout.view_white_board, this@WhiteBoardView, true)

            initDrawParams()

            initData()
        }
    }

    fun getSketchDensity(): Float {
        // The !! throws if sketch_view is not found or yields no density.
        return findViewById<SketchView>(R.id.sketch_view)?.density!!
    }

    fun draw(shape: ShapeBean?, isPrev: Boolean) {
        // A null shape goes to both layers. Types 0 and 1 go to the stroke layer and type 2 to the
        // text layer, so a type 2 shape only reaches drawText. Any other type is ignored.
        if (shape == null) {
            findViewById<SketchView>(R.id.sketch_view)?.draw(shape, isPrev)
            findViewById<SketchView>(R.id.text_sketch_view)?.drawText(shape)
        } else if (shape.type == 0 || shape.type == 1) {
            findViewById<SketchView>(R.id.sketch_view)?.draw(shape, isPrev)
        } else if (shape.type == 2) {
            findViewById<SketchView>(R.id.text_sketch_view)?.drawText(shape)
        }
    }

    fun drawCursor(userId: String?, data: String?) {
        findViewById<SketchView>(R.id.text_sketch_view)?.drawCursor(userId, data)
    }

    fun erase() {
        findViewById<SketchView>(R.id.sketch_view)?.erase()
        findViewById<SketchView>(R.id.text_sketch_view)?.erase()
    }

    private fun initDrawParams() {
        // After init, strokeMode is 2; the field's default of 0 applies only before initView runs.
        strokeMode = 2

        resources.getDrawable(R.drawable.circle)!!
    }

    private fun initData() {
        // Each layer gets its own SketchData instance, so stroke and text data are kept apart.
        val sketchData = SketchData()
        findViewById<SketchView>(R.id.sketch_view)?.setSketchData(sketchData)

        val textSketchData = SketchData()
        findViewById<SketchView>(R.id.text_sketch_view)?.setSketchData(textSketchData)
    }

    fun updateView() {}
}
