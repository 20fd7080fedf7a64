/*
 * Fetches home, class-list, classes-tab and profile data as raw response strings. Each method
 * returns a cold flow, so no request is sent until a collector starts it, and each collection
 * sends a new one. Inside, a CommonService is built from the RetrofitManager singleton and its
 * getData is called with an HttpConsts URL and the account's cookie header. The body is emitted as
 * Success, and an Exception raised there is emitted as Failure instead.
 */
package com.youdao.uclass.assistant.repository

import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.retrofitlib.RetrofitManager
import com.youdao.uclass.assistant.constant.HttpConsts
import com.youdao.uclass.common.network.CommonService
import com.youdao.uclass.common.network.NetWorkResult
import kotlinx.coroutines.flow.flow

class MainRepository {

    suspend fun getHomeData() = flow<NetWorkResult<String>> {
        try {
            val url = HttpConsts.HOME_TAB_URL
            // The cookie header is read when the flow is collected, so the request uses whichever
            // account is signed in at that moment.
            val result = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .getData(url, YDAccountInfoManager.getInstance().getCookieHeader())
            emit(NetWorkResult.Success(result))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }

    suspend fun getTrialClassListData(page: Int, size: Int) = flow<NetWorkResult<String>> {
        try {
            // page and size go to String.format in that order and fill the URL template's
            // placeholders by position.
            val url = String.format(HttpConsts.TRIAL_CLASS_LIST_URL, page, size)
            val result = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .getData(url, YDAccountInfoManager.getInstance().getCookieHeader())
            emit(NetWorkResult.Success(result))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }

    suspend fun getAdvancedClassListData(page: Int, size: Int) = flow<NetWorkResult<String>> {
        try {
            // This uses the same paging as the trial list, but against the advanced class list
            // URL.
            val url = String.format(HttpConsts.ADVANCED_CLASS_LIST_URL, page, size)
            val result = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .getData(url, YDAccountInfoManager.getInstance().getCookieHeader())
            emit(NetWorkResult.Success(result))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }

    suspend fun getClassesData() = flow<NetWorkResult<String>> {
        try {
            val url = HttpConsts.CLASSES_TAB_URL
            val result = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .getData(url, YDAccountInfoManager.getInstance().getCookieHeader())
            emit(NetWorkResult.Success(result))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }

    /**
     * Like the tab requests, the profile fetch takes no paging and hands back the body unparsed.
     */
    suspend fun getProfileData() = flow<NetWorkResult<String>> {
        try {
            val url = HttpConsts.GET_PROFILE
            val result = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .getData(url, YDAccountInfoManager.getInstance().getCookieHeader())
            emit(NetWorkResult.Success(result))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }
}
