/*
 * A titled group of lessons at one level, listed inside a ScheduleModel.
 */
package com.youdao.uclass.classes.model.aftersale

data class LessonGroupModel(
    val id: Int?,
    val level: Int?,
    val title: String?,
    val list: List<LessonModel>?
)
