/*
 * Wraps three profile requests (fetching the profile, saving edited fields as JSON, uploading a
 * file to the avatar endpoint), each as a cold Flow that emits exactly one NetWorkResult. Every
 * request builds a CommonService through the RetrofitManager singleton and sends the cookie header
 * from YDAccountInfoManager. Nothing runs until the flow is collected, and any Exception becomes a
 * Failure instead of propagating.
 */
package com.youdao.uclass.account.repository

import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.retrofitlib.RetrofitManager
import com.youdao.uclass.account.constant.HttpConsts
import com.youdao.uclass.common.network.CommonService
import com.youdao.uclass.common.network.NetWorkResult
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

class EditProfileRepository {
    suspend fun getProfileData(): Flow<NetWorkResult<String>> = flow {
        try {
            val data = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .getData(HttpConsts.GET_PROFILE, YDAccountInfoManager.getInstance().getCookieHeader())
            // Emits the raw response string unparsed; callers decode it.
            emit(NetWorkResult.Success(data))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }

    suspend fun setProfileData(profileData: Map<String, String>): Flow<NetWorkResult<String>> = flow {
        try {
            val jsonObject = JSONObject()
            // Each entry becomes a string property, e.g. {language=en} serializes to
            // {"language":"en"}.
            for ((k, v) in profileData) {
                jsonObject.put(k, v)
            }
            val body: RequestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
            val data = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .postJsonData(HttpConsts.SET_PROFILE, YDAccountInfoManager.getInstance().getCookieHeader(), body)
            emit(NetWorkResult.Success(data))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }

    suspend fun postImage(file: File): Flow<NetWorkResult<String>> = flow {
        try {
            val filePart: MultipartBody.Part = MultipartBody.Part.createFormData(
                "file", "file.jpg",
                RequestBody.create(MediaType.parse("image/*"), file)
            )
            val data = RetrofitManager.getInstance().buildService(CommonService::class.java)
                .postFile(HttpConsts.UPLOAD_AVATAR, YDAccountInfoManager.getInstance().getCookieHeader(), filePart)
            emit(NetWorkResult.Success(data))
        } catch (e: Exception) {
            emit(NetWorkResult.Failure(e))
        }
    }
}
