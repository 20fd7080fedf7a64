package com.youdao.xbkcommon.network;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description: 针对retrofit2.Call的网络请求回调接口
 */
public interface XbkNetworkCallback {
    /**
     * @description: 需要调用者处理请求成功的Response内容
     */
    void onResponse(final String tag, Call<ResponseBody> call, Response<ResponseBody> response) throws IOException;

    /**
     * @description: 需要调用者针对XbkHttpException做相应的处理
     */
    void onFailure(final String tag, Call<ResponseBody> call, final XbkHttpException xbkHttpException);
}
