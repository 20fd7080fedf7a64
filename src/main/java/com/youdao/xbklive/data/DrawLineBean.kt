/*
 * Wraps a shape with a flag that separates preview from final drawing.
 */
package com.youdao.xbklive.data

class DrawLineBean {

    var shapeBean : ShapeBean? = null
    // 是否是预览过程
    var isPre: Boolean = true
}
