/*
 * Fetches a course's after-sale details and live-room entry data, each as a cold Flow that emits
 * exactly one Success or Failure when collected. Both calls format a URL template, build
 * CommonService through RetrofitManager and send the account cookie header.
 */
package com.youdao.uclass.classes.repository

import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.retrofitlib.RetrofitManager
import com.youdao.uclass.classes.constant.HttpConsts
import com.youdao.uclass.common.network.CommonService
import com.youdao.uclass.common.network.NetWorkResult

import kotlinx.coroutines.flow.flow

class AfterSaleDetailRepository {
    suspend fun getAfterSaleData(courseId: String) = flow {
        try {
            val url: String = String.format(HttpConsts.AFTER_SALE_DETAIL_URL,courseId)
            val data = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .getData(url, YDAccountInfoManager.getInstance().cookieHeader)
            emit(NetWorkResult.Success(data))
        } catch (e: Exception) {
            // Any exception from URL formatting or the request becomes a Failure instead of
            // reaching the collector.
            emit(NetWorkResult.Failure(e))
        }
    }

    suspend fun getLiveRoomData(liveId: String) = flow {
        try {
            // A non-numeric liveId makes toLong throw inside the try, so it is emitted as a
            // Failure.
            val url: String = String.format(HttpConsts.ENTER_LIVE_SODA_URL,liveId.toLong())
            val data = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .getData(url, YDAccountInfoManager.getInstance().cookieHeader)
            emit(NetWorkResult.Success(data))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }
}
