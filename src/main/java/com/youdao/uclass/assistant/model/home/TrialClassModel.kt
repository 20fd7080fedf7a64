/*
 * Immutable data class for one trial class entry.
 */
package com.youdao.uclass.assistant.model.home

/**
 * Only id is non-null; grades uses ArrayList rather than the read-only List type.
 */
data class TrialClassModel(
        val id: Int,
        val courseId: Int?,
        val showName: String?,
        val imgUrl: String?,
        val showTag: String?,
        val price: String?,
        val grades: ArrayList<String>?,
        val status: Int?,
        val purchased: Boolean?
)
