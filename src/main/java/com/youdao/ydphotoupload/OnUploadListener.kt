/*
 * Callbacks an upload reports through: final URL, error text, cancellation and progress counts.
 */
package com.youdao.ydphotoupload

interface OnUploadListener {
    fun onSuccess(url: String)

    fun onFail(error: String)

    fun onCanceled()

    fun onProgress(current: Int, max: Int)
}
