/*
 * Reports a student tracking event by POST. The live id and the event type, the first and second
 * arguments, travel only in the query string.
 */
package com.youdao.xbklive.network

import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.network.base.net.BaseXbkFty
import com.youdao.xbkcommon.network.base.net.Signal
import io.reactivex.Observable
import java.util.HashMap

/*
  Student Track
 */
class XbkStudentTrackFty() : BaseXbkFty<String>() {

    override fun getErrTag(): String? {
        return null
    }

    override fun url(vararg parms: Any?): String {
        val liveId = parms[0]
        val type = parms[1]
        return XbkStatic.HOST + "/app/student/track?liveId=$liveId&type=$type"
    }

    override fun map(vararg parms: Any?): HashMap<String, Any> {
        // This map is empty, so no form parameters go with the request; all the data is in the URL
        // built above.
        return HashMap()
    }

    public override fun postRespString(vararg params: Any?): Observable<Signal<String>> {
        return super.postRespString(*params)
    }
}
