/*
 * Sets up both HTTP stacks at startup: Volley with a fixed request timeout, then Retrofit with the
 * application and the app's shared OkHttp client.
 */
package com.youdao.uclass.assistant.igniter.funIgniter

import com.youdao.retrofitlib.RetrofitManager
import com.youdao.uclass.common.appInit.FunIgniter
import com.youdao.uclass.common.constant.Consts
import com.youdao.uclass.common.network.OkHttpClientProvider
import com.youdao.ydinternet.VolleyManager
import com.youdao.ydinternet.YDVolleyConfiguration

class InternetFunIgniter : FunIgniter {
    override fun init() {
        initVolley()
        initRetrofit()
    }

    override fun getPriority(): Int {
        return 10
    }

    private fun initVolley(){
        // 20 * 1000 milliseconds gives a 20-second timeout.
        VolleyManager.init(Consts.application, YDVolleyConfiguration.Builder().setTimeoutMs(20 * 1000).build());
    }

    private fun initRetrofit(){
        RetrofitManager.getInstance().init(Consts.application, true)
        // The client is set after init on the same RetrofitManager instance.
        RetrofitManager.getInstance().setOkHttpClient(OkHttpClientProvider.getOkHttpClient())
    }
}
