/*
 * Response wrapper that holds a status code, a message and the live entry data.
 */
package com.youdao.xbkhome.data

data class EntryLiveBean(
    val code: Int? = null,
    val data: EntryLiveData? = null,
    val message: String? = null
)
