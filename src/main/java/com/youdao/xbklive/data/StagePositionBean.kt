/*
 * Holds a stage tile's position and size in the teacher's board units. validate clamps the values
 * to the teacher's board area, and adaptToBoard then scales them to local pixels. validate
 * compares against board units, so it applies before adaptToBoard and not after it.
 */
package com.youdao.xbklive.data

import com.youdao.xbklive.common.Consts

/**
 * Where a student's tile sits on the stage (the teacher's board area). The teacher sends it in
 * board units of the PPT area (Consts.LIVE_PPT_TEACHER_WIDTH x LIVE_PPT_TEACHER_HEIGHT);
 * [adaptToBoard] turns it into pixels of the local board. stageMode 1 asks for the large video.
 */
class StagePositionBean() {
    var x: Float = 0f
    var y: Float = 0f
    var width: Int = 0
    var height: Int = 0
    var stageMode: Int = 0

    constructor(x: Int, y: Int, width: Int, height: Int) : this() {
        this.x = x.toFloat()
        this.y = y.toFloat()
        this.width = width
        this.height = height
    }

    /** Keeps the tile inside the board area with a positive size. */
    fun validate() {
        val boardWidth = Consts.LIVE_PPT_TEACHER_WIDTH
        val boardHeight = Consts.LIVE_PPT_TEACHER_HEIGHT
        if (width <= 0) width = DEFAULT_WIDTH
        if (height <= 0) height = DEFAULT_HEIGHT
        if (width > boardWidth) width = boardWidth
        if (height > boardHeight) height = boardHeight
        // x is clamped only after width is capped. A width of at most boardWidth makes boardWidth
        // - width at least 0, and coerceIn needs a maximum no lower than its minimum or it throws.
        x = x.coerceIn(0f, (boardWidth - width).toFloat())
        y = y.coerceIn(0f, (boardHeight - height).toFloat())
    }

    /** Scales from board units to a local board of the given pixel size. */
    fun adaptToBoard(boardWidth: Int, boardHeight: Int) {
        // A board not yet measured, with a size of 0, leaves the values in board units unchanged.
        if (boardWidth <= 0 || boardHeight <= 0) {
            return
        }
        val sx = boardWidth.toFloat() / Consts.LIVE_PPT_TEACHER_WIDTH
        val sy = boardHeight.toFloat() / Consts.LIVE_PPT_TEACHER_HEIGHT
        x *= sx
        y *= sy
        // Example: a local board twice the teacher's width gives sx = 2, so a width of 300 becomes
        // 600. Sizes round to the nearest pixel, while x and y stay fractional.
        width = Math.round(width * sx)
        height = Math.round(height * sy)
    }

    override fun toString(): String = "StagePositionBean(x=$x, y=$y, width=$width, height=$height, stageMode=$stageMode)"

    companion object {
        const val DEFAULT_WIDTH = 300
        const val DEFAULT_HEIGHT = 225
    }
}
