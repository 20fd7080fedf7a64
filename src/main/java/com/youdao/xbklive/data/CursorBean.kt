/*
 * A cursor value and its type, both strings, empty by default.
 */
package com.youdao.xbklive.data

class CursorBean {
    //value的值
    var cursorValue = ""
    //value的类型
    var cursorType = ""

}
