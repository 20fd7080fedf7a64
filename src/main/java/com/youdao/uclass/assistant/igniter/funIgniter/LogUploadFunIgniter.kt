/*
 * Registers the shared log interface from CommonInterface with YDCommonLogManager when startup
 * calls init. The igniter holds no state of its own.
 */
package com.youdao.uclass.assistant.igniter.funIgniter

import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.uclass.assistant.common.CommonInterface
import com.youdao.uclass.common.appInit.FunIgniter

class LogUploadFunIgniter:FunIgniter{
    override fun getPriority(): Int {
        return 10
    }

    override fun init() {
        YDCommonLogManager.setYDLogInterface(CommonInterface.logInterface)
    }


}
