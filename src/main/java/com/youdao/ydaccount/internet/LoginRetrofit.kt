/*
 * Wraps RetrofitService calls for login-related HTTP requests and reports each result to a
 * YDLoginManager listener, either as the body (a String, or a YDNetworkResponse holding bytes and
 * converted headers) or as a LoginException. Every request follows the same path: get the
 * RetrofitService singleton, subscribe on the io scheduler, observe on the Android main thread,
 * treat only HTTP 200 as success, map thrown errors to LoginException codes, and add the
 * Disposable to the service's co so cancelAll can reach it. init has to run first, because it
 * hands the context and OkHttpClient to RetrofitService and stores the context that cancelAccount
 * needs to get the user's cookie header. Overloads that take a header map fall back to the
 * header-less call when the map is null or empty.
 */
package com.youdao.ydaccount.internet

import android.accounts.NetworkErrorException
import android.content.Context
import com.youdao.ydaccount.constant.LoginConsts
import com.youdao.ydaccount.login.YDLoginManager
import com.youdao.ydaccount.login.YDUserManager
import com.youdao.ydinternet.YDNetworkResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import okhttp3.Headers
import okhttp3.OkHttpClient
import org.apache.http.Header
import org.apache.http.message.BasicHeader
import org.json.JSONObject

class LoginRetrofit {

    companion object {
        /**
         * Written only by init and read only by cancelAccount, which passes it to
         * YDUserManager.getInstance. It stays null until init runs.
         */
        private var mContext: Context? = null

        /**
         * Stores the context before forwarding both arguments, so mContext is set even when
         * getInstance() returns null and the service init call is skipped. A null okHttpClient is
         * passed through unchanged.
         */
        @JvmStatic
        fun init(context: Context, okHttpClient: OkHttpClient?) {
            mContext = context
            RetrofitService.getInstance()?.init(context, okHttpClient)
        }

        /**
         * GET without extra headers. The listener gets the body text on HTTP 200 and a
         * LoginException in every other case. If getInstance() returns null, the whole safe-call
         * chain yields null, nothing is sent, and the listener is never called.
         */
        @JvmStatic
        fun doStringRequest(url: String, listener: YDLoginManager.NetworkListener<String?>) {
            // subscribeOn(io) moves the request off the caller's thread. observeOn(mainThread)
            // delivers both lambdas, and therefore every listener callback, on the Android main
            // thread.
            val disposable: Disposable? = RetrofitService.getInstance()
                ?.get(url)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ responseBodyResponse ->
                    if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                        // In RxJava 2, an exception thrown inside this success lambda, for example
                        // while reading the body, is routed to the error lambda below and reported
                        // as UNKNOWN.
                        listener.onSuccess(responseBodyResponse.body()!!.string())
                    } else {
                        // Reached for any code other than 200, including other 2xx codes, because
                        // isSuccessful alone is not enough. For example, a 404 with message "Not
                        // Found" becomes ResponseError(404, "Not Found"), and a 204 becomes
                        // ResponseError(204, message), before getLoginException converts it.
                        val error = ResponseError(responseBodyResponse.code(), responseBodyResponse.message())
                        listener.onError(getLoginException(error))
                    }
                }, { throwable ->
                    val error = when (throwable) {
                        is SocketTimeoutException -> {
                            LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR)
                        }
                        is NetworkErrorException -> {
                            LoginException(LoginException.ERROR_CODE.NETWORK_ERROR)
                        }
                        else -> {
                            // Any other throwable ends up here, including IO failures other than a
                            // socket timeout (such as an unknown host) and exceptions thrown from
                            // the success lambda.
                            LoginException(LoginException.ERROR_CODE.UNKNOWN)
                        }
                    }
                    listener.onError(error)
                })
            // The disposable is null when getInstance() returned null, and then nothing is added.
            // Adding it to co ties this request to cancelAll.
            disposable?.run {
                RetrofitService.getInstance()?.co?.add(this)
            }
        }

        /**
         * Same handling as the header-less GET, but sends headerMap with the request.
         */
        @JvmStatic
        fun doStringRequest(url: String, headerMap: Map<String, String>?, listener: YDLoginManager.NetworkListener<String?>) {
            // A null or empty map delegates to the two-argument overload, so both cases share the
            // same response handling. Past this check the map is known to be non-null, so the !!
            // below cannot throw.
            if (headerMap.isNullOrEmpty()) {
                doStringRequest(url, listener)
                return
            }
            val disposable: Disposable? = RetrofitService.getInstance()
                ?.get(url, headerMap!!)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ responseBodyResponse ->
                    if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                        listener.onSuccess(responseBodyResponse.body()!!.string())
                    } else {
                        val error = ResponseError(responseBodyResponse.code(), responseBodyResponse.message())
                        listener.onError(getLoginException(error))
                    }
                }, { throwable ->
                    val error = when (throwable) {
                        is SocketTimeoutException -> {
                            LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR)
                        }
                        is NetworkErrorException -> {
                            LoginException(LoginException.ERROR_CODE.NETWORK_ERROR)
                        }
                        else -> {
                            LoginException(LoginException.ERROR_CODE.UNKNOWN)
                        }
                    }
                    listener.onError(error)
                })
            disposable?.run {
                RetrofitService.getInstance()?.co?.add(this)
            }
        }

        /**
         * POST carrying param. The header map only decides which RetrofitService.post overload is
         * called; the response and error handling match the GET overloads.
         */
        @JvmStatic
        fun doStringRequest(
            url: String,
            headerMap: Map<String, String>?,
            param: Map<String, String>,
            listener: YDLoginManager.NetworkListener<String?>
        ) {
            val disposable: Disposable?
            disposable = if (headerMap.isNullOrEmpty()) {
                RetrofitService.getInstance()
                    ?.post(url, param)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ responseBodyResponse ->
                        if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                            listener.onSuccess(responseBodyResponse.body()!!.string())
                        } else {
                            val error =
                                ResponseError(responseBodyResponse.code(), responseBodyResponse.message())
                            listener.onError(getLoginException(error))
                        }
                    }, { throwable ->
                        val error = when (throwable) {
                            is SocketTimeoutException -> {
                                LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR)
                            }
                            is NetworkErrorException -> {
                                LoginException(LoginException.ERROR_CODE.NETWORK_ERROR)
                            }
                            else -> {
                                LoginException(LoginException.ERROR_CODE.UNKNOWN)
                            }
                        }
                        listener.onError(error)
                    })
            } else {
                // isNullOrEmpty returning false lets Kotlin smart-cast headerMap to non-null here,
                // which is why no !! is needed.
                RetrofitService.getInstance()
                    ?.post(url, headerMap, param)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ responseBodyResponse ->
                        if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                            listener.onSuccess(responseBodyResponse.body()!!.string())
                        } else {
                            val error =
                                ResponseError(responseBodyResponse.code(), responseBodyResponse.message())
                            listener.onError(getLoginException(error))
                        }
                    }, { throwable ->
                        val error = when (throwable) {
                            is SocketTimeoutException -> {
                                LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR)
                            }
                            is NetworkErrorException -> {
                                LoginException(LoginException.ERROR_CODE.NETWORK_ERROR)
                            }
                            else -> {
                                LoginException(LoginException.ERROR_CODE.UNKNOWN)
                            }
                        }
                        listener.onError(error)
                    })
            }
            // The if-else expression yields the disposable from whichever branch ran, so this
            // single add covers both.
            disposable?.run {
                RetrofitService.getInstance()?.co?.add(this)
            }
        }

        /**
         * GET whose success value is a YDNetworkResponse holding the full body bytes plus the
         * response headers, for callers that need headers as well as the body.
         */
        @JvmStatic
        fun doNetworkResponseRequest(url: String, listener: YDLoginManager.NetworkListener<YDNetworkResponse?>) {
            val disposable: Disposable? = RetrofitService.getInstance()
                ?.get(url)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ responseBodyResponse ->
                    if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                        // The body is read completely into memory, and convertHeaders turns the
                        // OkHttp headers into the Apache Header array that YDNetworkResponse
                        // takes.
                        val bytes = responseBodyResponse.body()!!.bytes()
                        val ydNetworkResponse =
                            YDNetworkResponse(bytes, convertHeaders(responseBodyResponse.headers()))
                        listener.onSuccess(ydNetworkResponse)
                    } else {
                        // Prefer the "tpcode" from the error body's "data" object, falling back to the HTTP code
                        val loginException = try {
                            // Any failure in this block is caught below and falls back to the HTTP
                            // code: a missing or non-JSON error body, or a body without a "data"
                            // object (which leaves jsonObject null so optInt throws). Example:
                            // HTTP 400 with {"data":{"tpcode":1021}} gives ResponseError(1021,
                            // message). {"data":{}} gives ResponseError(400, message) through
                            // optInt's default.
                            val jsonObject = JSONObject(responseBodyResponse.errorBody()?.string())
                                .optJSONObject("data")
                            val error = ResponseError(
                                jsonObject.optInt("tpcode", responseBodyResponse.code()),
                                responseBodyResponse.message()
                            )
                            getLoginException(error)
                        } catch (e: Exception) {
                            // Only this overload reads tpcode. Every other request method builds
                            // the ResponseError from the HTTP status alone.
                            val error = ResponseError(responseBodyResponse.code(), responseBodyResponse.message())
                            getLoginException(error)
                        }
                        listener.onError(loginException)
                    }
                }, { throwable ->
                    val error = when (throwable) {
                        is SocketTimeoutException -> {
                            LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR)
                        }
                        is NetworkErrorException -> {
                            LoginException(LoginException.ERROR_CODE.NETWORK_ERROR)
                        }
                        else -> {
                            LoginException(LoginException.ERROR_CODE.UNKNOWN)
                        }
                    }
                    listener.onError(error)
                })
            disposable?.run {
                RetrofitService.getInstance()?.co?.add(this)
            }
        }

        /**
         * GET with headers that returns a YDNetworkResponse. A null or empty map delegates to the
         * two-argument overload. Its error branch uses the HTTP status directly, so when headers
         * are sent the reported code never comes from a tpcode in the error body.
         */
        @JvmStatic
        fun doNetworkResponseRequest(
            url: String,
            headerMap: Map<String, String>?,
            listener: YDLoginManager.NetworkListener<YDNetworkResponse?>
        ) {
            if (headerMap.isNullOrEmpty()) {
                doNetworkResponseRequest(url, listener)
                return
            }
            // headerMap is known to be non-null after the check above, so this !! cannot throw.
            val disposable: Disposable? = RetrofitService.getInstance()
                ?.get(url, headerMap!!)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ responseBodyResponse ->
                    if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                        val bytes = responseBodyResponse.body()!!.bytes()
                        val ydNetworkResponse =
                            YDNetworkResponse(bytes, convertHeaders(responseBodyResponse.headers()))
                        listener.onSuccess(ydNetworkResponse)
                    } else {
                        val error = ResponseError(responseBodyResponse.code(), responseBodyResponse.message())
                        listener.onError(getLoginException(error))
                    }
                }, { throwable ->
                    val error = when (throwable) {
                        is SocketTimeoutException -> {
                            LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR)
                        }
                        is NetworkErrorException -> {
                            LoginException(LoginException.ERROR_CODE.NETWORK_ERROR)
                        }
                        else -> {
                            LoginException(LoginException.ERROR_CODE.UNKNOWN)
                        }
                    }
                    listener.onError(error)
                })
            disposable?.run {
                RetrofitService.getInstance()?.co?.add(this)
            }
        }

        /**
         * POST that returns a YDNetworkResponse. It picks the post overload the same way as the
         * String POST, choosing post(url, param) when headers is null or empty.
         */
        @JvmStatic
        fun doNetworkResponseRequest(
            url: String,
            headers: Map<String, String>?,
            param: Map<String, String>,
            listener: YDLoginManager.NetworkListener<YDNetworkResponse?>
        ) {
            val disposable: Disposable?
            disposable = if (headers.isNullOrEmpty()) {
                RetrofitService.getInstance()
                    ?.post(url, param)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ responseBodyResponse ->
                        if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                            val bytes = responseBodyResponse.body()!!.bytes()
                            val ydNetworkResponse =
                                YDNetworkResponse(bytes, convertHeaders(responseBodyResponse.headers()))
                            listener.onSuccess(ydNetworkResponse)
                        } else {
                            val error =
                                ResponseError(responseBodyResponse.code(), responseBodyResponse.message())
                            listener.onError(getLoginException(error))
                        }
                    }, { throwable ->
                        val error = when (throwable) {
                            is SocketTimeoutException -> {
                                LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR)
                            }
                            is NetworkErrorException -> {
                                LoginException(LoginException.ERROR_CODE.NETWORK_ERROR)
                            }
                            else -> {
                                LoginException(LoginException.ERROR_CODE.UNKNOWN)
                            }
                        }
                        listener.onError(error)
                    })
            } else {
                // headers is smart-cast to non-null here because isNullOrEmpty returned false.
                RetrofitService.getInstance()
                    ?.post(url, headers, param)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ responseBodyResponse ->
                        if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                            val bytes = responseBodyResponse.body()!!.bytes()
                            val ydNetworkResponse =
                                YDNetworkResponse(bytes, convertHeaders(responseBodyResponse.headers()))
                            listener.onSuccess(ydNetworkResponse)
                        } else {
                            val error =
                                ResponseError(responseBodyResponse.code(), responseBodyResponse.message())
                            listener.onError(getLoginException(error))
                        }
                    }, { throwable ->
                        val error = when (throwable) {
                            is SocketTimeoutException -> {
                                LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR)
                            }
                            is NetworkErrorException -> {
                                LoginException(LoginException.ERROR_CODE.NETWORK_ERROR)
                            }
                            else -> {
                                LoginException(LoginException.ERROR_CODE.UNKNOWN)
                            }
                        }
                        listener.onError(error)
                    })
            }
            disposable?.run {
                RetrofitService.getInstance()?.co?.add(this)
            }
        }

        /**
         * Posts params to ACCOUNT_CANCEL_URL with the cookie header that YDUserManager gives for
         * mContext, so init must have run first. The result goes to onCancelSuccess or
         * onCancelFailure with a message, never as a LoginException.
         */
        @JvmStatic
        fun cancelAccount(params: Map<String, String>, listener: YDLoginManager.OnAccountCancel) {
            val disposable: Disposable? = RetrofitService.getInstance()
                ?.post(
                    LoginConsts.ACCOUNT_CANCEL_URL,
                    YDUserManager.getInstance(mContext).cookieHeader, params
                )
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ responseBodyResponse ->
                    if (responseBodyResponse.isSuccessful && responseBodyResponse.code() == 200) {
                        try {
                            val jsonObject = JSONObject(responseBodyResponse.body()!!.string())
                            // HTTP 200 alone is not success; the JSON "code" must also be 0.
                            // {"code":0} calls onCancelSuccess. {"code":5,"msg":"m"} passes "m" to
                            // onCancelFailure. A body that is not JSON, or lacks "code" or "msg",
                            // makes getInt or getString throw and lands in the catch.
                            if (jsonObject.getInt("code") == 0) {
                                listener?.onCancelSuccess()
                            } else {
                                listener?.onCancelFailure(jsonObject.getString("msg"))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A fixed message for an HTTP 200 whose body cannot be read as
                            // expected. It differs from the message used for non-200 responses and
                            // thrown errors.
                            listener?.onCancelFailure("服务数据错误")
                        }
                    } else {
                        // Non-200 responses and the error lambda below share one fixed message.
                        // Unlike the request methods, this method does not separate timeouts from
                        // other failures.
                        listener?.onCancelFailure("网络错误")
                    }
                }, {
                    listener.onCancelFailure("网络错误")
                })
            disposable?.run {
                RetrofitService.getInstance()?.co?.add(this)
            }
        }

        /**
         * Builds one BasicHeader per OkHttp header entry in the same order, keeping duplicate
         * names. For example, two Set-Cookie lines become two array entries, and an empty Headers
         * gives an empty array. It is internal, so only this module can call it.
         */
        internal fun convertHeaders(headers: Headers): Array<Header> {
            val size: Int = headers.size()
            return Array<Header>(size) { BasicHeader(headers.name(it), headers.value(it)) }
        }

        /**
         * Calls clear() on co, which every request method in this class adds its disposable to.
         * Requests started while getInstance() returned null were never added.
         */
        @JvmStatic
        fun cancelAll() {
            RetrofitService.getInstance()?.co?.clear()
        }

        /**
         * Every non-200 path in the request methods ends here. The numeric code goes through
         * ERROR_CODE.parse, and msg is kept as the exception's message.
         */
        fun getLoginException(responseError: ResponseError): LoginException {
            return LoginException(LoginException.ERROR_CODE.parse(responseError.code), responseError.msg)
        }
    }
}
