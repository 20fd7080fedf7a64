/*
 * Initializes MMKV storage and PreferenceUtil with the application at startup, and makes the
 * default MMKV instance available through KVUtil.kv. MMKV.initialize has to run before
 * defaultMMKV.
 */
package com.youdao.uclass.assistant.igniter.funIgniter

import com.tencent.mmkv.MMKV
import com.youdao.tools.PreferenceUtil
import com.youdao.uclass.common.appInit.FunIgniter
import com.youdao.uclass.common.constant.Consts
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.util.KVUtil

class KVFunIgniter : FunIgniter {
    override fun init() {
        initMMKV()
        initPreferenceUtil()
    }

    override fun getPriority(): Int {
        return 10
    }

    private fun initMMKV() {
        val rootDir = MMKV.initialize(Consts.application)
        // Logs the MMKV root directory returned by initialize.
        Degod.e("mmkv root", rootDir)
        KVUtil.kv = MMKV.defaultMMKV()
    }
    private fun initPreferenceUtil(){
        PreferenceUtil.init(Consts.application)
    }
}
