/*
 * Stores a scene and slide pair, both -1 until set. Equality compares both numbers.
 */
package com.youdao.xbklive.data

/**
 * 存储当前的 scene、slide 数据
 */
data class PPTBean(
    var scene: Int = -1,
    var slide: Int = -1
) {
    override fun equals(other: Any?): Boolean {
        return other is PPTBean && other.scene == scene && other.slide == slide
    }
    
    override fun hashCode(): Int {
        // Example: scene 2, slide 3 hashes to 65.
        return scene * 31 + slide
    }
}
