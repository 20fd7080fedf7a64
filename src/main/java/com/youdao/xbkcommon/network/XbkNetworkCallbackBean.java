package com.youdao.xbkcommon.network;

import java.io.IOException;

/**
 * @description: 返回解析后数据对象的网络请求回调接口
 */
public interface XbkNetworkCallbackBean<T> {
    /**
     * @description: 需要调用者处理请求成功的Response内容
     */
    void onResponse(final String tag, final String url, final T t) throws IOException;

    /**
     * @description: 需要调用者针对XbkHttpException做相应的处理
     */
    void onFailure(final String tag, final XbkHttpException xbkHttpException);
}
