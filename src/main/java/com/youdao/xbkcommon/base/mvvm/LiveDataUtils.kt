/*
 * Chooses between setValue and postValue by the calling thread, so LiveData can be updated from
 * anywhere; a null LiveData is ignored.
 */
package com.youdao.xbkcommon.base.mvvm

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets LiveData values from any thread.
 */
object LiveDataUtils {

    /** Sets the value at once on the main thread, else posts it there. */
    @JvmStatic
    fun <T> setValue(liveData: MutableLiveData<T>?, value: T) {
        if (liveData == null) {
            return
        }
        // setValue is only legal on the main thread, so other threads must post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = value
        } else {
            liveData.postValue(value)
        }
    }

    /** Posts the value to the main thread (the last one posted before it runs wins). */
    @JvmStatic
    fun <T> postSetValue(liveData: MutableLiveData<T>?, value: T) {
        liveData?.postValue(value)
    }
}
