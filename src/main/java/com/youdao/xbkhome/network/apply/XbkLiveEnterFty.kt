/*
 * Requests the live-entry data for one lesson, with EntryLiveBean set as the bean class in init;
 * the first argument is the live ID.
 */
package com.youdao.xbkhome.network.apply

import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.network.base.net.BaseXbkFty
import com.youdao.xbkcommon.network.base.net.Signal
import com.youdao.xbkhome.data.EntryLiveBean
import io.reactivex.Observable

open class XbkLiveEnterFty : BaseXbkFty<EntryLiveBean>() {
    init {
        mBeanCls = EntryLiveBean::class.java
    }

    public override fun url(vararg parms: Any): String {
        // For liveId 42 this gives HOST + /course/v1/lesson/student/entryLive?liveId=42.
        return XbkStatic.HOST +
                String.format("/course/v1/lesson/student/entryLive?liveId=%s", parms[0])
    }

    override fun getErrTag(): String? {
        return null
    }

    public override fun getJsonBean(vararg parms: Any?): Observable<Signal<EntryLiveBean>> {
        return super.getJsonBean(*parms)
    }
}
