/*
 * Keeps registered module igniters in a list. init gathers every module's function igniters at
 * call time, sorts them stably by priority and runs each one once for each init call.
 */
package com.youdao.uclass.common.appInit

/**
 * 应用初始化管理：收集各模块的[FunIgniter]，按优先级（数值大的先执行，相同优先级保持注册顺序）依次初始化
 */
object AppInitMgr {
    private val moduleIgniters = mutableListOf<ModuleIgniter>()

    fun addIgniter(igniter: ModuleIgniter) {
        moduleIgniters.add(igniter)
    }

    fun init() {
        moduleIgniters.flatMap { it.getFunIgniterList() }
            .sortedByDescending { it.getPriority() }
            .forEach { it.init() }
    }
}
