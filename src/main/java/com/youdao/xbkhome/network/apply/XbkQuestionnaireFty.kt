/*
 * Builds the questionnaire request for a live session; getJsonBean is the entry point and the
 * response type is String.
 */
package com.youdao.xbkhome.network.apply

import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.network.base.net.BaseXbkFty
import com.youdao.xbkcommon.network.base.net.Signal
import io.reactivex.Observable

class XbkQuestionnaireFty : BaseXbkFty<String>() {
    override fun url(vararg parms: Any?): String {
        // Arguments are live ID then status, e.g. 7 and 1 give
        // ...questionnaire?liveId=7&questionnaireStatus=1.
        return XbkStatic.HOST + String
            .format("/app/common/questionnaire?liveId=%s&questionnaireStatus=%s",
                parms[0],
                parms[1])
    }

    override fun getErrTag(): String? {
        return null
    }

    override fun getJsonBean(vararg parms: Any?): Observable<Signal<String>> {
        return super.getJsonBean(*parms)
    }
}
