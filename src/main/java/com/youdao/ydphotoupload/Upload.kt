/*
 * Takes an image given as a Bitmap or a File, optionally enhances and compresses it off the main
 * thread, and uploads it to one of two destinations chosen by a stored preference. Callers start
 * with Upload.with, set a source and callbacks on the Builder, then call start, which checks
 * storage permission before realStart runs the pipeline. Each stage overwrites the shared mBitmap,
 * mFile and mSrcType fields, and upload reads them to pick what to send. If the first destination
 * fails, the image is retried once on the other destination, and only that second failure reaches
 * the caller's onFail.
 */
package com.youdao.ydphotoupload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import com.youdao.photo.base.PicUtil
import com.youdao.photo.base.compress.Luban
import com.youdao.photo.base.compress.OnCompressListener
import com.youdao.photo.base.imageenhance.EnhanceListener
import com.youdao.photo.base.imageenhance.ImageEnhance
import com.youdao.support.permission.PermissionHelper
import com.youdao.support.permission.PermissionRequestListener
import com.youdao.tools.PreferenceUtil
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Upload {

    companion object{

        /**
         * Preference key that must be true (default true) for enhancement to run, together with
         * setIsEnhance.
         */
        const val ENHANCE = "enhance"
        /**
         * Preference key holding the destination; its stored value is compared against
         * UPLOAD_TO_OIMAGE and UPLOAD_TO_NOS.
         */
        const val UPLOAD_TYPE = "uploadType"
        /**
         * Preference key that must be true (default true) for compression to run, together with
         * setIsCompress.
         */
        const val COMPRESS = "compress"

        const val UPLOAD_TO_OIMAGE = "oimage"
        const val UPLOAD_TO_NOS = "nos"

        /**
         * Entry point for the fluent chain; the context is used for the permission request, the
         * media scan broadcast and the upload helpers.
         */
        fun with(context: Context?): Builder {
            return Builder(context)
        }
    }

    /**
     * Holds the whole pipeline state, so one Builder is meant for one start call: later stages
     * overwrite the source fields set earlier.
     */
    class Builder(var context: Context?){

        var mBitmap: Bitmap? = null
        var mFile: File? = null
        /**
         * Tells upload which of mBitmap or mFile to send; whichever setter or pipeline stage ran
         * last decides it.
         */
        var mSrcType: SrcType? = null
        var mCallbackOn: OnUploadListener? = null
        var mEnhanceCallBack: OnEnhanceListener? = null
        var mIsCompress = true
        var mIsEnhance = false
        /**
         * Read once when the Builder is created, so a preference change after construction does
         * not affect this upload.
         */
        var mUploadTo = PreferenceUtil.getString(UPLOAD_TYPE, UPLOAD_TO_OIMAGE)

        fun setBitmap(bitmap: Bitmap?): Builder {
            mBitmap = bitmap
            mSrcType = SrcType.BITMAP
            return this
        }

        fun setFile(file: File?): Builder {
            mFile = file
            mSrcType = SrcType.FILE
            // The file is also decoded into mBitmap because enhancement and compression work only
            // from the bitmap; if decoding fails, mBitmap is null.
            mBitmap = BitmapFactory.decodeFile(mFile?.absolutePath)
            return this
        }

        fun setCallBack(callbackOn: OnUploadListener?): Builder {
            mCallbackOn = callbackOn
            return this
        }

        fun setEnhanceCallBack(callbackOn: OnEnhanceListener): Builder {
            mEnhanceCallBack = callbackOn
            return this
        }

        fun setIsEnhance(isEnhance: Boolean): Builder {
            mIsEnhance = isEnhance
            return this
        }

        fun setIsCompress(isCompress: Boolean): Builder {
            mIsCompress = isCompress
            return this
        }

        /**
         * Runs the pipeline at once when storage permission is held, otherwise only after the user
         * grants it.
         */
        fun start(){
            if (PermissionHelper.hasStoragePermissions(context)) {
                realStart()
            } else {
                PermissionHelper.requestStoragePermission(context, object : PermissionRequestListener {
                    override fun onGranted(activity: Activity?, requestCode: Int) {
                        realStart()
                    }
                    override fun onDenied(activity: Activity?, requestCode: Int) {
                        // A denial ends the flow here; nothing is enhanced or uploaded.
                        mCallbackOn?.onFail("获取存储权限失败")
                    }
                    // Nothing is reported for this case, so the caller gets neither success nor
                    // failure from it.
                    override fun onAsked(activity: Activity?, requestCode: Int) {
                    }
                })
            }
        }

        fun realStart(){
            // Runs on the main thread so callbacks and field writes happen there, while
            // enhancement and compression move to Dispatchers.Default through withContext.
            GlobalScope.launch (Dispatchers.Main) {
                try {
                    if (PreferenceUtil.getBoolean(ENHANCE, true) && mIsEnhance) {
                        // A failure inside doEnhance is rethrown here and lands in the catch
                        // blocks below, skipping compression and upload.
                        mBitmap =  withContext(Dispatchers.Default) { doEnhance(mBitmap) }
                        mSrcType = SrcType.BITMAP
                    }
                    if (PreferenceUtil.getBoolean(COMPRESS, true) && mIsCompress){
                        // Compression always starts from mBitmap, so a file set through setFile is
                        // re-encoded from its decoded bitmap and mFile is replaced by the
                        // compressed output.
                        mFile = withContext(Dispatchers.Default) { doCompress(mBitmap) }
                        mSrcType = SrcType.FILE
                    }
                }catch (e: NullPointerException){
                    mCallbackOn?.onFail("数据源为null！")
                    return@launch
                }catch (e: Exception){
                    mCallbackOn?.onFail(e.toString())
                    return@launch
                }
                //如果压缩、增强没起作用，说明bitmap or file 为null
                if (mBitmap == null && mFile == null){
                    // For example, a FILE source that failed to decode with both stages turned off
                    // leaves mFile set, so upload still runs; only when both fields are null does
                    // the flow stop here.
                    mCallbackOn?.onFail("数据源为null！")
                }else{
                    upload()
                }
            }
        }

        /**
         * Wraps the callback-based enhancer in a coroutine so realStart can wait for it; the
         * coroutine resumes exactly once, in onSuccess or onError.
         */
        private suspend fun doEnhance(bitmap: Bitmap?) = suspendCoroutine<Bitmap?> { continuation ->
            ImageEnhance.asyncEnhance(bitmap, object : EnhanceListener {
                override fun onSuccess(bitmap: Bitmap?) {
                    // The enhanced image is saved to disk and announced to the media scanner so it
                    // appears in the gallery, separately from the upload.
                    val file = PicUtil.saveEnhancedBitmapToFile(bitmap)
                    //刷新本地相册
                    if (file != null) {
                        val uri = Uri.fromFile(file)
                        context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    }
                    // The enhance listener receives the saved path, or null if saving returned no
                    // file, while the pipeline continues with the bitmap itself.
                    mEnhanceCallBack?.onSuccess(file?.absolutePath)
                    continuation.resume(bitmap)
                }
                override fun onError(e: Throwable) {
                    continuation.resumeWithException(e)
                }
            })
        }

        /**
         * The compressor writes its result into the public Pictures directory and resumes with the
         * file it reports.
         */
        private suspend fun doCompress(bitmap: Bitmap?) = suspendCoroutine<File?> { continuation ->
            val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // mkdir creates only the last directory level; if it cannot, the IOException thrown
            // here escapes the coroutine to realStart's generic catch.
            if (!storageDir.exists() && !storageDir.mkdir()){
                throw IOException()
            }
            Luban.with(context)
                .setTargetDir(storageDir.absolutePath)
                .load(bitmap)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        //开始
                    }
                    override fun onSuccess(file: File?) {
                       continuation.resume(file)
                    }
                    override fun onError(e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                })
                .launch()
        }

        /**
         * Dispatches on destination and source type; a stored destination matching neither
         * constant, or a null mSrcType, sends nothing and calls no callback.
         */
        private fun upload(){
            if (UPLOAD_TO_OIMAGE == mUploadTo){
                when(mSrcType){
                    SrcType.BITMAP -> {
                        uploadToOImage(mBitmap, true)
                    }
                    SrcType.FILE -> {
                        uploadToOImage(mFile, true)
                    }
                    null -> {}
                }
            }else if (UPLOAD_TO_NOS == mUploadTo){
                when(mSrcType){
                    SrcType.BITMAP -> {
                        // This destination takes only files, so a bitmap source is first saved to
                        // a file by PicUtil.saveBitmapToFile.
                        uploadToNos(PicUtil.saveBitmapToFile(mBitmap), true)
                    }
                    SrcType.FILE -> {
                        uploadToNos(mFile, true)
                    }
                    null -> {}
                }
            }
        }

        /**
         * firstRequest marks the first attempt: true allows one fallback to the other destination,
         * false makes a failure final.
         */
        private fun uploadToOImage(bitmap: Bitmap?, firstRequest: Boolean) {
            if (bitmap == null) {
                mCallbackOn?.onFail("图片bitmap为空")
                return
            }
            UploadToOImageUtil.upload(context, bitmap, firstRequest, object : OnUploadListener {
                override fun onProgress(current: Int, max: Int) {
                    mCallbackOn?.onProgress(current, max)
                }
                override fun onSuccess(url: String) {
                    mCallbackOn?.onSuccess(url)
                }
                override fun onFail(error: String) {
                    if (firstRequest) {
                        // Fallback path: the bitmap is written to a file because the other
                        // destination needs one; for example, a failed first attempt here leads to
                        // uploadToNos(file, false), whose failure is reported as-is.
                        val file = PicUtil.saveBitmapToFile(bitmap)
                        if (file != null) {
                            uploadToNos(file, false)
                        } else {
                            mCallbackOn?.onFail("bitmap转化file失败")
                        }
                    } else {
                        mCallbackOn?.onFail(error)
                    }
                }

                override fun onCanceled() {
                    mCallbackOn?.onCanceled()
                }
            })
        }

        /**
         * Sends the file as a base64 string produced by PicUtil.fileToBase64.
         */
        private fun uploadToOImage(file: File?, firstRequest: Boolean) {
            val base64 = PicUtil.fileToBase64(file)
            UploadToOImageUtil.upload(context, base64, firstRequest, object : OnUploadListener {
                override fun onProgress(current: Int, max: Int) {
                    mCallbackOn?.onProgress(current, max)
                }
                override fun onSuccess(url: String) {
                    mCallbackOn?.onSuccess(url)
                    // After success the uploaded file is handed to PicUtil.removeFile, including a
                    // caller's own file when compression was off.
                    file?.let { PicUtil.removeFile(it) }
                }
                override fun onFail(error: String) {
                    if (firstRequest) {
                        // The same file is retried on the other destination with firstRequest
                        // false, so at most two attempts are made.
                        if (file != null) {
                            uploadToNos(file, false)
                        } else {
                            mCallbackOn?.onFail("bitmap转化file失败")
                        }
                    } else {
                        mCallbackOn?.onFail(error)
                    }
                }

                override fun onCanceled() {
                    mCallbackOn?.onCanceled()
                }
            })
        }

        /**
         * A null file fails immediately, before any request is made.
         */
        private fun uploadToNos(file: File?, firstRequest: Boolean) {
            if (file == null) {
                mCallbackOn?.onFail("图片file为空")
                return
            }
            UploadToNosUtil.upload(context, file, firstRequest, object : OnUploadListener {

                override fun onProgress(current: Int, max: Int) {
                    mCallbackOn?.onProgress(current, max)
                }
                override fun onSuccess(url: String) {
                    mCallbackOn?.onSuccess(url)
                    // The file is handed to PicUtil.removeFile after success, which also covers
                    // temporary files saved from a bitmap.
                    PicUtil.removeFile(file)
                }
                override fun onFail(error: String) {
                    if (firstRequest) {
                        // The file is decoded back to a bitmap before being passed to
                        // PicUtil.removeFile, since the retry on the other destination sends a
                        // bitmap; if decoding fails, that retry reports the empty-bitmap message.
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        PicUtil.removeFile(file)
                        uploadToOImage(bitmap, false)
                    } else {
                        mCallbackOn?.onFail(error)
                    }
                }

                override fun onCanceled() {
                    mCallbackOn?.onCanceled()
                }
            })
        }

    }

    /**
     * Marks whether the pending upload should read mBitmap or mFile.
     */
    enum class SrcType{
        BITMAP,FILE
    }

}
