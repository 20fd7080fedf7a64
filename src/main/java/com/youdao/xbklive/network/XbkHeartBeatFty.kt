/*
 * Sends the live-room heartbeat by POST through the base class. Callers pass the live id first and
 * a HeartBeatBean second: the id goes into the query string and the bean becomes the JSON body.
 */
package com.youdao.xbklive.network

import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.network.base.net.BaseXbkFty
import com.youdao.xbkcommon.network.base.net.Signal
import com.youdao.xbklive.data.HeartBeatBean
import com.youdao.yjson.YJson
import io.reactivex.Observable

/*
  Heart Beat
 */
class XbkHeartBeatFty() : BaseXbkFty<String>() {

    override fun getErrTag(): String? {
        return null
    }

    override fun url(vararg parms: Any?): String {
        val liveId = parms[0]
        return XbkStatic.HOST + "/course/v1/liveHeartbeat/heartbeat?liveId=" + liveId
    }

    override fun jsonString(vararg parms: Any?): String {
        // Serialized with YJson as the request body; the second argument must be a HeartBeatBean
        // or the cast throws.
        return YJson.getString(parms[1] as HeartBeatBean, HeartBeatBean::class.java)
    }

    public override fun postRespString(vararg params: Any?): Observable<Signal<String>> {
        return super.postRespString(*params)
    }
}
