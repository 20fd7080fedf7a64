package com.youdao.uclass.assistant.igniter.moduleIgniter

import com.youdao.uclass.assistant.igniter.funIgniter.AccountShareFunIgniter
import com.youdao.uclass.assistant.igniter.funIgniter.CommonInfoFunIgniter
import com.youdao.uclass.assistant.igniter.funIgniter.DebugSetFunIgniter
import com.youdao.uclass.assistant.igniter.funIgniter.EnvSafeFunIgniter
import com.youdao.uclass.assistant.igniter.funIgniter.InternetFunIgniter
import com.youdao.uclass.assistant.igniter.funIgniter.KVFunIgniter
import com.youdao.uclass.assistant.igniter.funIgniter.LogUploadFunIgniter
import com.youdao.uclass.common.appInit.FunIgniter
import com.youdao.uclass.common.appInit.ModuleIgniter

class AssistantModuleIgniter : ModuleIgniter {
    /**
     * Every igniter here reports priority 10, so this list order is the only thing telling them
     * apart; the network and debug host are set first, the key-value store before the account
     * setup, which reads the developer-mode host from it.
     */
    override fun getFunIgniterList(): MutableList<FunIgniter> {
        return mutableListOf(
            DebugSetFunIgniter(),
            InternetFunIgniter(),
            KVFunIgniter(),
            AccountShareFunIgniter(),
            CommonInfoFunIgniter(),
            EnvSafeFunIgniter(),
            LogUploadFunIgniter(),
        )
    }
}
