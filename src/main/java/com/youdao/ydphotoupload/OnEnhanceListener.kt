/*
 * Callback that receives the path produced by an enhancement, possibly null.
 */
package com.youdao.ydphotoupload

interface OnEnhanceListener {
    fun onSuccess(path: String?)
}
