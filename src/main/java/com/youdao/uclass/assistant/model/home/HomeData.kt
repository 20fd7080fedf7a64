/*
 * Wraps one home-list block's payload; type stays 0 until it is assigned.
 */
package com.youdao.uclass.assistant.model.home

/**
 * 首页列表的一个区块：type 1 banner，2 体验课，3 精品课
 */
class HomeData<T>(val data: T) {
    var type: Int = 0
}
