/*
 * Holds one class or course entry as a plain data holder with no behaviour beyond the generated
 * equals, copy and toString.
 */
package com.youdao.uclass.assistant.model.classes

/**
 * Every property is nullable and has no default, so callers must pass all of them and readers must
 * handle null for each one.
 */
data class ClassesModel(
    val courseId:Int?,
    val showName:String?,
    val headImgUrl:String?,
    val grades:List<String>?,
    val classNum:Int?,
    val beginClassDate:Long?,
    val servicePeriods:List<Int>?,
    val startTime:String?,
    val endTime:String?,
    val startTimeStamp:Long?,
    val endTimeStamp:Long?,
    val salePrice:String?,
    val priceTag:String?,
    val weekendClassNum:Int?,
    val weekdayClassNum:Int?,
    val expireData:String?,
    val orderId:Int?,
    val isClassin:Boolean?
)
