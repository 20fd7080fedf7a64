/*
 * Gson-mapped entry naming a linked third-party platform and the username on it.
 */
package com.youdao.ydaccount.model

import com.google.gson.annotations.SerializedName

data class ThirdPartInfoItem(
    @SerializedName("platform")
    val platform: String = "",
    @SerializedName("username")
    val username: String = ""
)
