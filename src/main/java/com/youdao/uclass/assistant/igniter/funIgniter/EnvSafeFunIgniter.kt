/*
 * Configures the Env library once at startup with the application and fixed product identifiers,
 * then refreshes its A/B-test data. Env gets an anonymous InitConfig in which vendor and market
 * both come from the app's channel name, and client is null. The A/B-test refresh has to come
 * after Env.init because it goes through Env.agent().
 */
package com.youdao.uclass.assistant.igniter.funIgniter

import com.youdao.commoninfo.Env
import com.youdao.commoninfo.interfaces.InitConfig
import com.youdao.uclass.common.appInit.FunIgniter
import com.youdao.uclass.common.constant.Consts
import com.youdao.uclass.common.util.GlobalUtils

class EnvSafeFunIgniter : FunIgniter {
    override fun getPriority(): Int {
        return 10
    }

    override fun init() {
        Env.init(
            Consts.application,
            object : InitConfig {
                override fun getProductName(): String = "uclass"

                override fun getPdt(): String = "mUClass.android"

                override fun getVendor(): String {
                    return GlobalUtils.getChannelName(Consts.application)
                }

                override fun getMkt(): String {
                    return GlobalUtils.getChannelName(Consts.application)
                }

                override fun getClient(): String? {
                    return null
                }

            })
        // Passes the agent's current abtest value back into updateAbtest.
        Env.agent().updateAbtest(Env.agent().abtest())
    }
}
