/*
 * RxJava filter that passes a string signal only when its value is non-null.
 */
package com.youdao.xbklive.presenter

import com.youdao.xbksdk.sdk.signal.Signal

import io.reactivex.functions.Predicate

object PublicDevicePredicate : Predicate<Signal<String>> {

    override fun test(signal: Signal<String>): Boolean {
        return signal.value != null
    }
}
