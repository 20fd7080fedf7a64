/*
 * Uploads an image as base64 form data to one of eight upload hosts and reports the outcome to an
 * OnUploadListener. The Bitmap overload converts with PicUtil and hands the result to the string
 * overload. That overload logs an ApiRequest event, posts through RetrofitManager and, in the
 * response callback, takes the final request URL as the image address. Only onSuccess and onFail
 * are called here.
 */
package com.youdao.ydphotoupload

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.photo.base.PicUtil
import com.youdao.retrofitlib.RetrofitManager
import java.util.Random
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadToOImageUtil {

    companion object {
        /**
         * Picked once when the companion is initialized, so every upload uses the same host until
         * the setter replaces it.
         */
        private var URL_UPLOAD_TO_OIMAGE = getUrl()

        fun getURL_UPLOAD_TO_OIMAGE(): String {
            return URL_UPLOAD_TO_OIMAGE
        }

        fun setURL_UPLOAD_TO_OIMAGE(URL_UPLOAD_TO_OIMAGE: String) {
            this.URL_UPLOAD_TO_OIMAGE = URL_UPLOAD_TO_OIMAGE
        }

        // 随机选择 1..8 号上传服务器
        private fun getUrl(): String {
            var rand = Random().nextInt(8)
            rand += 1
            val PREFIX = "https://imgupload"
            val SURFIX = ".static.example/upload"
            return "$PREFIX$rand$SURFIX"
        }

        fun upload(context: Context?, bitmap: Bitmap?, isFirstRequest: Boolean, onUploadListener: OnUploadListener?) {
            val base64 = PicUtil.bitmap2Base64Str(bitmap)
            // A null conversion result ends silently, with no listener callback.
            base64?.also {
                upload(context, it, isFirstRequest, onUploadListener)
            }
        }

        fun upload(context: Context?, base64Str: String?, isFirstRequest: Boolean, onUploadListener: OnUploadListener?) {
            if (base64Str == null) {
                return
            }
            if (YDCommonLogManager.getInstance() != null) {
                if (context != null) {
                    val params: MutableMap<String, String> = HashMap()
                    // A first request logs "false" and a retry logs "true".
                    params["api_is_retry"] = (!isFirstRequest).toString()
                    YDCommonLogManager.getInstance().logWithActionName(context, "ApiRequest", params)
                }
            }
            val params2: MutableMap<String?, String?> = HashMap()
            params2["method"] = "uploadBase64"
            params2["product"] = "xue"
            params2["base64"] = base64Str
            RetrofitManager.getInstance().postResponseToString(UploadUtils.address(getURL_UPLOAD_TO_OIMAGE()), params2,
                    object : Callback<String?> {
                        override fun onResponse(call: Call<String?>, response: Response<String?>) {
                            // The image address is the URL of the request behind the network
                            // response, not the body text, so a redirect target becomes the
                            // result.
                            val httpUrl = response.raw().networkResponse()!!.request().url() ?: run {
                                onUploadListener?.onFail("Image Url is null")
                                return
                            }
                            val originUrl = httpUrl.toString()
                            val uri = Uri.parse(originUrl)
                            //检查imageurl合法性
                            if (uri == null || uri.path == null || uri.queryParameterNames == null
                                    || uri.queryParameterNames.size <= 0) {
                                onUploadListener?.onFail("imageUrl是无效图片地址" + originUrl)
                            } else onUploadListener?.onSuccess(originUrl)
                        }

                        override fun onFailure(call: Call<String?>, t: Throwable) {
                            onUploadListener?.onFail(t.toString())
                        }
                    })
        }
    }

}
