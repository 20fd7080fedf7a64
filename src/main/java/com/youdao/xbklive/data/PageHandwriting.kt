/*
 * Stores one page's handwriting as a raw string plus a parsed shape list, serializable as a whole.
 */
package com.youdao.xbklive.data

import java.io.Serializable

/**
 * 某页的手写板数据
 */
data class PageHandwriting(
    var pageNum: Int = 0,//页码
    val handwriting: String = "",//手写板原始数据
    var handwritingList: MutableList<ShapeBean> = arrayListOf()
) : Serializable {
    override fun equals(other: Any?): Boolean {
        // Lists compare by element content, in order.
        return other is PageHandwriting && other.pageNum == pageNum && other.handwriting == handwriting && other.handwritingList == handwritingList
    }
    
    override fun hashCode(): Int {
        var result = pageNum
        result = 31 * result + handwriting.hashCode()
        // Each field is folded in with multiplier 31, matching the fields equals compares.
        result = 31 * result + handwritingList.hashCode()
        return result
    }
}
