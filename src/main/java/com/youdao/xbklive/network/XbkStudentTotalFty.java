/*
 * Builds the request that reads a live room's current student count. The result is kept as a raw
 * String rather than a bean.
 */
package com.youdao.xbklive.network;

import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.base.net.BaseXbkFty;
import com.youdao.xbkcommon.network.base.net.Signal;

import io.reactivex.Observable;

/**
 * 获取直播间学生人数
 */

public class XbkStudentTotalFty extends BaseXbkFty<String> {

    @Override
    protected String url(Object... args) {
        // args[0] is the live id. A null arg is formatted as the text null.
        return XbkStatic.HOST + String.format("/pc/getCurrentStudent?liveId=%s", args[0]);
    }

    @Override
    public Observable<Signal<String>> getJsonBean(Object... args) {
        return super.getRespString(args);
    }

    @Override
    public String getErrTag() {
        // Returns null, so no error tag is supplied.
        return null;
    }
}
