/*
 * Requests the current time from the server for room entry. The response is parsed as
 * EnterLiveRoomTime through the shared base factory.
 */
package com.youdao.xbklive.network;

import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.base.net.BaseXbkFty;
import com.youdao.xbkcommon.network.base.net.Signal;
import com.youdao.xbklive.data.EnterLiveRoomTime;

import io.reactivex.Observable;

public class XbkEnterLiveRoomTimeFty extends BaseXbkFty<EnterLiveRoomTime> {
    @Override
    protected String url(Object... args) {
        // Fixed path; any args are ignored here and passed on only to getRespString.
        return XbkStatic.HOST + "/common/now/v1";
    }

    @Override
    public Observable<Signal<EnterLiveRoomTime>> getJsonBean(Object... args) {
        return super.getRespString(args);
    }

    @Override
    public String getErrTag() {
        // Returns null, so no error tag is supplied.
        return null;
    }
}
