/*
 * Builds the request that fetches every handwriting stroke for one live resource. The shared base
 * factory then turns the response into an AllHandwriting signal.
 */
package com.youdao.xbklive.network;

import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.base.net.BaseXbkFty;
import com.youdao.xbkcommon.network.base.net.Signal;
import com.youdao.xbklive.data.AllHandwriting;

import io.reactivex.Observable;

/**
 * 直播间直播，获取所有的笔迹
 */

public class XbkLiveBoardAllNotesFty extends BaseXbkFty<AllHandwriting> {
    @Override
    protected String url(Object... args) {

        // args[0] is the live id and args[1] the resource id, both formatted with %s. Fewer than
        // two args throws ArrayIndexOutOfBoundsException.
        return XbkStatic.HOST + String.format("/app/common/getAllHandwriting?liveId=%s&resourceId=%s", args[0], args[1]);
    }

    @Override
    public Observable<Signal<AllHandwriting>> getJsonBean(Object... args) {
        return super.getRespString(args);
    }

    @Override
    public String getErrTag() {
        // Returns null, so no error tag is supplied.
        return null;
    }
}
