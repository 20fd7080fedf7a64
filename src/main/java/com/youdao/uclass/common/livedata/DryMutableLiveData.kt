/*
 * Lets observers added through observe skip the value already held and see only later updates.
 * observe marks a dispatch as running while it registers, so nothing is delivered. It then puts
 * back LiveData's dispatch flags. Last, it finds the observer's wrapper and copies LiveData's
 * current version into it, so the next dispatch treats the stored value as already seen.
 */
package com.youdao.uclass.common.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 此LiveData的订阅者不会收到订阅前已发送的消息，只接收订阅之后发送的消息。
 */
class DryMutableLiveData<T> : MutableLiveData<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val liveDataClass = LiveData::class.java
        val dispatchingField = liveDataClass.getDeclaredField("mDispatchingValue")
        dispatchingField.isAccessible = true
        val invalidatedField = liveDataClass.getDeclaredField("mDispatchInvalidated")
        invalidatedField.isAccessible = true
        val wasDispatching = dispatchingField.getBoolean(this)
        val wasInvalidated = invalidatedField.getBoolean(this)
        // Marking a dispatch as in progress keeps registration from delivering the stored value
        // before the version below is synced.
        dispatchingField.setBoolean(this, true)
        try {
            super.observe(owner, observer)
        } finally {
            // Both flags are put back because registration may have set mDispatchInvalidated while
            // a dispatch looked active.
            dispatchingField.setBoolean(this, wasDispatching)
            invalidatedField.setBoolean(this, wasInvalidated)
        }
        val mObservers = liveDataClass.getDeclaredField("mObservers")
        mObservers.isAccessible = true
        val observers = mObservers[this]
        val get =
            observers.javaClass.getDeclaredMethod("get", Any::class.java)
        get.isAccessible = true
        // The map's get returns the entry keyed by this observer, and its value is the wrapper
        // LiveData made for it.
        val entry = get.invoke(observers, observer)
        val observerWrapper =
            if (entry is Map.Entry<*, *>) (entry as Map.Entry<*, *>).value else null
        if (observerWrapper == null) {
            throw NullPointerException("observerWrapper is null")
        }
        // The runtime wrapper is a subclass, and mLastVersion is declared on its superclass.
        val wrapperClass: Class<Any> =
            observerWrapper.javaClass.superclass as Class<Any>
        val lastVersionField = wrapperClass.getDeclaredField("mLastVersion")
        lastVersionField.isAccessible = true
        val mVersionField = liveDataClass.getDeclaredField("mVersion")
        mVersionField.isAccessible = true
        val mVersionValue = mVersionField[this]
        // With equal versions, LiveData skips this observer until the next setValue raises
        // mVersion.
        lastVersionField[observerWrapper] = mVersionValue
    }
}
