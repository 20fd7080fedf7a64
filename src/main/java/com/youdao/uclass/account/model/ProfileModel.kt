/*
 * Holds profile fields, all nullable; areaCode, wechat, whatsapp, language and avatar can be
 * reassigned.
 */
package com.youdao.uclass.account.model

data class ProfileModel(
    val name: String?,
    val userId: String?,
    val mobile: String?,
    var areaCode: String?,
    val email: String?,
    var wechat: String?,
    var whatsapp: String?,
    var language: String?,
    val registerTime: Long?,
    var avatar: String?,
    val classinId: String?,
)
