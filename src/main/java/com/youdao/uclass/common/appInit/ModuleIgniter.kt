package com.youdao.uclass.common.appInit

/**
 * 用于模块实现内部操作初始化的源[Igniter]
 */
interface ModuleIgniter : Igniter {
    /**
     * 点火器中所隶属的[FunIgniter]
     */
    fun getFunIgniterList(): MutableList<FunIgniter>
}
