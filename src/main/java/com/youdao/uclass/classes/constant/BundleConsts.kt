/*
 * Holds Bundle argument keys; the after-sale course list fragment reads FRAGMENT_POSITION.
 */
package com.youdao.uclass.classes.constant

object BundleConsts {
    /**
     * 课程id
     */
    const val COURSE_ID = "courseId"
    const val FRAGMENT_POSITION = "fragmentPosition"

}
