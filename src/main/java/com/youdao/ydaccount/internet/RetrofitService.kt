/*
 * Holds one shared Retrofit setup for account requests and exposes GET and POST calls that return
 * RxJava observables of raw responses. init stores the application context and an OkHttp client in
 * companion fields, builds a Retrofit with the fixed base URL, the RxJava2 call adapter and the
 * Gson and scalar converters, and keeps a LoginInterface proxy on the instance. Every get and post
 * call goes through getInstance() and that instance's proxy, so init must run on the getInstance()
 * object first, or they return null.
 */
package com.youdao.ydaccount.internet

import android.content.Context
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitService private constructor() {
    /**
     * Retrofit proxy set by init; while it is null, every request method returns null.
     */
    private var mLoginRetrofit: LoginInterface? = null

    val co= CompositeDisposable()

    /**
     * 使用默认 OkHttpClient 初始化
     *
     * @param context Context
     */
    fun init(context: Context) {
        init(context, null)
    }

    /**
     * 全参数初始化，执行默认初始化及传递参数初始化代码
     *
     * @param context Context
     * @param okHttpClient OkHttpClient，为 null 时使用默认配置
     */
    fun init(context: Context, okHttpClient: OkHttpClient?) {
        // The application context keeps the static field from holding on to an Activity, and its
        // presence is what isInit checks.
        mContext = context.applicationContext
        mOkHttpClient = okHttpClient
        if (okHttpClient == null) { // okhttp没设置配置项，使用默认配置
            mOkHttpClient = OkHttpClient()
                    .newBuilder()
                    .build()
        }
        // 创建Retrofit，之后都使用这个实例，请勿重新实例化Retrofit对象
        val retrofit = buildRetrofit(mOkHttpClient!!)
        // Retrofit.create returns a runtime proxy that turns LoginInterface calls into HTTP
        // requests against BASE_URL.
        mLoginRetrofit = retrofit.create(LoginInterface::class.java)
    }

    /**
     * get请求，获取Response
     *
     * @param url 请求地址
     * @param headers 请求头
     * @return Observable<Response<ResponseBody>>
     */
    operator fun get(url: String, headers: Map<String, String>): Observable<Response<ResponseBody>>? {
        // Goes through the singleton rather than this, so the result depends on whether the
        // singleton was initialized.
        return RetrofitService.getInstance()?.mLoginRetrofit?.getResponse(url,
                headers)
    }
    operator fun get(url: String): Observable<Response<ResponseBody>>? {
        return RetrofitService.getInstance()?.mLoginRetrofit?.getResponse(url)
    }


    fun post(url: String, param: Map<String, String>): Observable<Response<ResponseBody>>? {
        return RetrofitService.getInstance()?.mLoginRetrofit?.post(url,
                param)
    }

    fun post(url: String, headers: Map<String, String>, param: Map<String, String>): Observable<Response<ResponseBody>>? {
        return RetrofitService.getInstance()?.mLoginRetrofit?.post(url,
                headers,param)
    }

    companion object {
        private var mContext: Context? = null
        private var mOkHttpClient: OkHttpClient? = null
        /**
         * Created lazily by getInstance, since the private constructor allows no other way in.
         */
        private var service: RetrofitService? = null
        /**
         * 内部初始化代码，`仅供内部创建`
         *
         * @param okHttpClient OkHttpClient
         * @return Retrofit
         */
        private fun buildRetrofit(okHttpClient: OkHttpClient): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(okHttpClient)
                    .build()
        }

        private const val BASE_URL = "https://www.account.example/"

        /**
         * 获取单例
         *
         * @return RetrofitService
         */
        fun getInstance(): RetrofitService? {
            // Checked once without the lock and again inside it, so concurrent first calls create
            // only one instance.
            if (service == null) {
                synchronized(RetrofitService::class.java) {
                    if (service == null) {
                        service = RetrofitService()
                    }
                }
            }
            return service
        }

        /**
         * 是否初始化 本服务
         *
         * @return Boolean
         */
        fun isInit(): Boolean {
            // Becomes true once init stores a context and stays true, since nothing clears it.
            return mContext != null
        }
    }
}
