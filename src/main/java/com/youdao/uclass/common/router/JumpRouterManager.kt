/*
 * Reading instance before setJumpRouter throws UninitializedPropertyAccessException, since the
 * property is lateinit.
 */
package com.youdao.uclass.common.router

/**
 * 持有应用设置的[JumpRouter]
 */
object JumpRouterManager {
    lateinit var instance: JumpRouter
        private set

    @JvmStatic
    fun setJumpRouter(jumpRouter: JumpRouter) {
        instance = jumpRouter
    }
}
