/*
 * Immutable data class describing one advanced class, with equality, hashCode and copy derived
 * from all its fields.
 */
package com.youdao.uclass.assistant.model.home

/**
 * Every property is nullable; start and end times appear both as String and as Long.
 */
data class AdvancedClassModel(
        val id: Int?,
        val courseId: Int?,
        val showName: String?,
        val showTag: String?,
        val servicePeriod: List<Int>?,
        val startTime: String?,
        val endTime: String?,
        val startTimeStamp: Long?,
        val endTimeStamp: Long?,
        val grades: List<String>?,
        val classNum: Int?,
        val price: String?,
        val status: String?,
        val purchased: Boolean?,
        val beginClassDate: Long?
)
