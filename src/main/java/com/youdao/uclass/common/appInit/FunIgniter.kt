package com.youdao.uclass.common.appInit

/**
 * 用于一些初始化功能而实现的[Igniter]
 */
interface FunIgniter : Igniter {
    /**初始化的执行顺序优先级*/
    fun getPriority(): Int

    /**初始化操作*/
    fun init()
}
