package com.youdao.uclass.classes.model.aftersale

/**
 * 售后详情模型
 */
data class AfterSaleDetailModel(
    val courseInfo: CourseInfoModel?,
    val lessonList: List<ScheduleModel>?
)
