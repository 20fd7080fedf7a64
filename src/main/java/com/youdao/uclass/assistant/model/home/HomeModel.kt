/*
 * Groups nullable lists of banners, trial classes and advanced classes into one value.
 */
package com.youdao.uclass.assistant.model.home

data class HomeModel(
        val banners: List<HomeBannerModel>?,
        val trialClasses: List<TrialClassModel>?,
        val advancedClasses: List<AdvancedClassModel>?
)
