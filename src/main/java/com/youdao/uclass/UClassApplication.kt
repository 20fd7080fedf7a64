/*
 * Sets up the process at start: stores this Application in Consts, adds the assistant module's
 * igniter to AppInitMgr, then runs AppInitMgr's initialization.
 */
package com.youdao.uclass

import android.app.Application
import com.youdao.uclass.assistant.igniter.moduleIgniter.AssistantModuleIgniter
import com.youdao.uclass.common.appInit.AppInitMgr
import com.youdao.uclass.common.constant.Consts

class UClassApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Consts.application = this
        // Consts.application is assigned first and the igniter is added next, so both are in place
        // when AppInitMgr.init runs.
        registerIgniter()
        initApplication()
    }

    /**
     * 注册各模块初始化器
     */
    private fun registerIgniter() {
        AppInitMgr.addIgniter(AssistantModuleIgniter())
    }

    /**
     * 应用初始化
     */
    private fun initApplication() {
        AppInitMgr.init()
    }
}
