/*
 * Shared ViewModel base whose only addition is a private tag holding the class name.
 */
package com.youdao.xbkcommon.base.mvvm

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    private val TAG = BaseViewModel::class.java.name
}
