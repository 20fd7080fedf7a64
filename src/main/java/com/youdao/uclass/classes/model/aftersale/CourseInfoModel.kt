package com.youdao.uclass.classes.model.aftersale

/**
 * 课程信息模型
 */
data class CourseInfoModel(
    val courseId: Int?,
    val title: String?,
    val teachers: List<String>?
)
