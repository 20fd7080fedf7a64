/*
 * Passes the shared account-info and jump-router objects held by CommonInterface to
 * YDAccountInfoManager and JumpRouterManager, in that order, when startup calls init. The class
 * keeps no state of its own.
 */
package com.youdao.uclass.assistant.igniter.funIgniter

import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.uclass.assistant.common.CommonInterface
import com.youdao.uclass.common.appInit.FunIgniter
import com.youdao.uclass.common.router.JumpRouterManager

class CommonInfoFunIgniter: FunIgniter {
    /**
     * Returns the same priority of 10 as every sibling igniter.
     */
    override fun getPriority(): Int {
        return 10
    }

    override fun init() {
        initAccountInfoManager()
        initJumpRouter()
    }


    private fun initAccountInfoManager(){
        YDAccountInfoManager.setYdAccountInfo(CommonInterface.accountInfo)
    }

    private fun initJumpRouter(){
        JumpRouterManager.setJumpRouter(CommonInterface.jumpRouter)
    }
}
