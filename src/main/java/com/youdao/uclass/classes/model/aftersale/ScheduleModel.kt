package com.youdao.uclass.classes.model.aftersale

/**
 * 课次，包含课次信息以及课次下面的课节组信息
 */
data class ScheduleModel(
    val id: Int?,
    val level: Int?,
    val title: String?,
    val list: List<LessonGroupModel>?
)
