/*
 * Uploads a local image file to NOS storage and reports progress, success or failure through an
 * OnUploadListener. upload checks that the file exists, then gets a token with fetchNosToken on an
 * IO thread. It passes the token's bucket, object name and token to NOSUpload on a separate
 * thread. On success it checks the resulting URL with checkUrlAvailable before calling onSuccess.
 * The resume context for each file is saved as the SDK reports it and reset to an empty string
 * after a finished upload, and setLog records token requests, uploads and failed URL checks as
 * "ApiRequest" events.
 */
package com.youdao.ydphotoupload

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.netease.cloud.nos.android.core.CallRet
import com.netease.vcloudnosupload.NOSUpload
import com.netease.vcloudnosupload.NOSUploadHandler
import com.youdao.commoninfo.Env
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.retrofitlib.RetrofitManager
import com.youdao.support.manager.NetworkManager
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

class UploadToNosUtil {

    companion object {
        /**
         * Set from putFileByHttps when an upload starts and cleared to null by the success,
         * failure and cancel callbacks; as one shared companion field, a second upload started
         * before the first ends replaces it.
         */
        var uploadExecutor: NOSUpload.UploadExecutor? = null

        /**
         * The query string already ends with '?', so fetchNosToken appends name= directly after
         * it.
         */
        const val NOS_TOKEN_SERVER_URL = "https://token-server.example/token?"//这个是生成nos token的服务器地址

        /**
         * Base of the public URL of an uploaded file; onSuccess appends the token's object name to
         * it.
         */
        const val NOS_URL = "http://upload-cdn.example/"

        // Only resumes when a valid token was received; failures are reported through the listener.
        suspend fun fetchNosToken(
            context: Context?,
            startCurrentTime: Long,
            name: String,
            isFirstRequest: Boolean,
            uploadListener: OnUploadListener?
        ): NosToken? = suspendCoroutine { continuation ->
            val request = Request.Builder()
                .url("${UploadUtils.address(NOS_TOKEN_SERVER_URL)}name=${name}")
                .get()
                .build()
            // execute() runs the request synchronously and blocks the calling thread, which is why
            // upload calls this inside Dispatchers.IO.
            try {
                val response = NetworkManager.getInstance().okHttpClient.newCall(request).execute()
                // Failures are logged with code -1 and marked as a retry when this is not the
                // first request; the listener is then called on the main thread.
                if (!response.isSuccessful || response.request() == null) {
                    setLog(
                        context,
                        NOS_TOKEN_SERVER_URL,
                        System.currentTimeMillis() - startCurrentTime,
                        false,
                        -1,
                        !isFirstRequest
                    )
                    GlobalScope.launch(Dispatchers.Main) {
                        uploadListener?.onFail("token response fail")
                    }
                } else {
                    val nosTokenData =
                        Gson().fromJson<NosToken>(
                            response.body()?.string(),
                            object : TypeToken<NosToken>() {}.type
                        )
                    // A token counts as valid only with code 0; a body without a code keeps
                    // NosToken's default of -200 and ends up here.
                    if (nosTokenData.code != 0) {
                        GlobalScope.launch(Dispatchers.Main) {
                            uploadListener?.onFail("token code \uff01= 0\uff0c code = ${nosTokenData.code}, msg =  ${nosTokenData.msg}")
                        }
                    } else {
                        continuation.resume(nosTokenData)
                    }
                }
            } catch (e: Exception) {
                setLog(
                    context,
                    NOS_TOKEN_SERVER_URL,
                    System.currentTimeMillis() - startCurrentTime,
                    false,
                    -1,
                    !isFirstRequest
                )
                GlobalScope.launch(Dispatchers.Main) {
                    uploadListener?.onFail("token response fail")
                }
            }

        }

        fun upload(
            context: Context?,
            imageFile: File,
            isFirstRequest: Boolean,
            uploadListener: OnUploadListener?
        ) {
            // The same start time feeds the token failure log and the success log, so the logged
            // upload duration includes the token request.
            val startCurrentTime = System.currentTimeMillis()
            var duration = 0L

            // A missing file fails at once on the caller's thread, before any coroutine starts.
            if (!imageFile.exists()) {
                uploadListener?.onFail("imageFile = " + "${imageFile.name}" + "不存在")
                return
            }

            GlobalScope.launch(Dispatchers.Main) {


                val nosToken =
                    withContext(Dispatchers.IO) {
                        fetchNosToken(
                            context,
                            startCurrentTime,
                            imageFile.name,
                            isFirstRequest,
                            uploadListener
                        )
                    }


                // This also catches a response whose code was 0 but which had no data object.
                if (nosToken?.data == null) {
                    uploadListener?.onFail("nosToken获取失败")
                    return@launch
                }


                val nosUploader = NOSUpload.getInstace(context)


                // putFileByHttps and join block, so the transfer runs on its own thread rather
                // than in the main-thread coroutine.
                val thread = Thread {
                    var uploadContext = nosUploader.getUploadContext(imageFile)
                    // The empty string stored after a finished upload becomes null here, so the
                    // SDK starts a fresh upload instead of resuming.
                    if (uploadContext == null || uploadContext == "") {
                        uploadContext = null
                    }

                    try {
                        uploadExecutor = nosUploader.putFileByHttps(
                            imageFile,//需要上传的文件
                            uploadContext, //文件的断点续传上下文，如果之前没有上传过，传入null
                            nosToken.data?.bucket,//需要上传的nos空间
                            nosToken.data?.`object`,//上传到空间的文件名
                            nosToken.data?.token, //上传时候的token
                            object :
                                NOSUploadHandler.UploadCallback {
                                // Saving each new context lets a later upload of the same file
                                // resume from where this one stopped.
                                override fun onUploadContextCreate(
                                    oldUploadContext: String,
                                    newUploadContext: String
                                ) {
                                    //这里为上传上下文保存的逻辑。这里传入的oldUploadContext是原有的断点续传上下文，newUploadContext是这次上传最新的断点续传上下文。
                                    nosUploader.setUploadContext(imageFile, newUploadContext)
                                }

                                // The transfer fills 60–100 of a 100 scale: with total 200,
                                // current 0 gives 60, current 100 gives 80, and current 200 gives
                                // 100.
                                override fun onProcess(current: Long, total: Long) {
                                    //这里onProcess回调进度的逻辑
                                    val currentLoss = ((60 + current * 1.0f * 40 / total).toInt())

                                    uploadListener?.onProgress(currentLoss, 100)
                                }

                                override fun onSuccess(ret: CallRet) {
                                    // Measured from the start of upload, so it covers both the
                                    // token fetch and the file transfer.
                                    duration =
                                        System.currentTimeMillis() - startCurrentTime
                                    setLog(
                                        context,
                                        NOS_URL,
                                        duration,
                                        true,
                                        ret.httpCode,
                                        !isFirstRequest
                                    )
                                    uploadExecutor = null
                                    //这里onSuccess的逻辑
                                    nosUploader.setUploadContext(imageFile, "") //上传完成后，断点续传上下文重置
                                    // The URL uses the token's object name, which is the name the
                                    // file was stored under in the bucket.
                                    val url = UploadUtils.address(NOS_URL) + "${nosToken.data?.`object`}"

                                    // The listener's onSuccess waits until a HEAD request confirms
                                    // that the URL answers.
                                    checkUrlAvailable(context, url, uploadListener)

                                }

                                override fun onFailure(ret: CallRet) {
                                    //这里onFailure的逻辑
                                    uploadExecutor = null
                                    // This callback and onCanceled call the listener directly,
                                    // without switching to the main thread.
                                    uploadListener?.onFail(ret.response)
                                }

                                override fun onCanceled(ret: CallRet) {
                                    uploadExecutor = null
                                    uploadListener?.onCanceled()
                                }
                            })

                        // join keeps this thread alive until the executor finishes. Exceptions
                        // from the upload call are only printed, and the listener is not told.
                        uploadExecutor?.join()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                thread.start()
            }
        }

        fun setLog(
            context: Context?,
            apiUrl: String,
            duration: Long,
            isSuccess: Boolean,
            code: Int,
            isRetry: Boolean
        ) {
            // Logging is skipped without notice when the log manager or the context is missing.
            if (YDCommonLogManager.getInstance() == null) {
                return
            }
            if (context == null) {
                return
            }
            val param = HashMap<String, String>()
            // The agent's common info is appended after '?', as the query part of api_url.
            param["api_url"] = "${apiUrl}?${Env.agent().commonInfo}"
            param["api_duration"] = "${duration}"
            // A success always records 1 instead of the code passed in, so the httpCode from
            // onSuccess does not reach the log.
            if (isSuccess) {
                param["api_response_code"] = "${1}"
            } else {
                param["api_response_code"] = "${code}"
            }
            param["api_is_retry"] = "${isRetry}" //api_is_retry
            YDCommonLogManager.getInstance().logWithActionName(context, "ApiRequest", param)
        }


        fun checkUrlAvailable(
            context: Context?,
            url: String?,
            uploadListener: OnUploadListener?
        ) {
            if (url.isNullOrEmpty()) {
                uploadListener?.onFail("url is null")
                return
            }

            // HEAD fetches only headers, so the image body is not downloaded. The result is
            // delivered on the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                val request = Request.Builder()
                    .url(url)
                    .head()
                    .build()
                try {
                    val response =
                        RetrofitManager.getInstance().okHttpClient.newCall(request).execute()
                    withContext(Dispatchers.Main) {
                        if (!response.isSuccessful) {
                            // The entry is logged with duration 0 and code -128 and is not marked
                            // as a retry, unlike token failures, which use -1.
                            setLog(
                                context,
                                url,
                                0,
                                false,
                                -128,
                                false
                            )
                            // The failure message is NOS_UPLOAD_BUG and the URL, separated by four
                            // spaces.
                            uploadListener?.onFail(NOS_UPLOAD_BUG + "    " + url)
                        } else {
                            uploadListener?.onSuccess(url)
                        }
                    }



                } catch (e: Exception) {
                    // Exceptions such as network errors reach onFail without a log entry.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        uploadListener?.onFail("request image exception")
                    }
                }
            }
        }

        const val NOS_UPLOAD_BUG = "fuck_bug"

    }


    /**
     * Gson target for the token server's JSON: code 0 together with data means success, and msg
     * goes into the failure message.
     */
    class NosToken {

        var data: Data? = null
        /**
         * The default of -200 remains when the JSON has no code field, and fetchNosToken treats
         * that as a failure.
         */
        var code = -200
        var msg: String? = null

        class Data {
            /**
             * Bucket, Object and Expire are read from capitalized JSON keys, while token is read
             * under its own lowercase name.
             */
            @SerializedName("Bucket")
            var bucket: String? = null
            @SerializedName("Object")
            var `object`: String? = null
            var token: String? = null
            @SerializedName("Expire")
            var expire: Long = 0
        }
    }


}
