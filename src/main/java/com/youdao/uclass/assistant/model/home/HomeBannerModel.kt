/*
 * Immutable data class for one banner entry; every property may be null.
 */
package com.youdao.uclass.assistant.model.home

data class HomeBannerModel(
        val id: Int?,
        val bannerName : String?,
        val appImgUrl : String?,
        val imgLink : String?,
        val sequence : Int?,
        val status : Int?
)
