/*
 * Sets XbkStatic's host to the API service when startup calls init.
 */
package com.youdao.uclass.assistant.igniter.funIgniter

import com.youdao.uclass.common.appInit.FunIgniter
import com.youdao.xbkcommon.XbkStatic

class DebugSetFunIgniter:FunIgniter {
    override fun getPriority(): Int {
        return 10
    }

    override fun init() {
        initDegod()
        initXbk()
    }


    private fun initDegod(){
    }
    private fun initXbk(){
        // HOST is a static field, so any code that reads it before this igniter runs sees the
        // earlier value.
        XbkStatic.HOST = "https://api.service.example"
    }

}
