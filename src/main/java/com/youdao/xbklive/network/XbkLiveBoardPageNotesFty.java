/*
 * Builds the request that fetches the handwriting for a single page. The response is parsed as
 * PageHandwriting by the shared base factory.
 */
package com.youdao.xbklive.network;

import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.base.net.BaseXbkFty;
import com.youdao.xbkcommon.network.base.net.Signal;
import com.youdao.xbklive.data.PageHandwriting;

import io.reactivex.Observable;

/**
 * 直播间直播，获取某一页笔迹
 */

public class XbkLiveBoardPageNotesFty extends BaseXbkFty<PageHandwriting> {
    @Override
    protected String url(Object... args) {
        // The URL carries no query, so any page parameters must come through the args handed to
        // getRespString.
        return XbkStatic.HOST + "/app/common/getHandwriting";
    }

    @Override
    public Observable<Signal<PageHandwriting>> getJsonBean(Object... args) {
        return super.getRespString(args);
    }

    @Override
    public String getErrTag() {
        // Returns null, so no error tag is supplied.
        return null;
    }
}
