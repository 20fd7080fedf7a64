/*
 * Lists three update kinds, each built with an integer from zero to two.
 */
package com.youdao.xbklive.data

enum class UpdateType(value: Int){
    UPDATE_VOLUME(0),
    UPDATE_VIDEO(1),
    UPDATE_TROPHY(2)
}
