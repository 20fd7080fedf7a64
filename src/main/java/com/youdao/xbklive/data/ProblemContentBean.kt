/*
 * Holds a choice question's option texts and the indexes of its correct options, with value
 * equality on both lists.
 */
package com.youdao.xbklive.data

/**
 * 选择题数据
 */
data class ProblemContentBean(
    var options: List<String>,
    var rightAnswers: List<Int>
) {
    /**
     * 计算题目类型：正确答案不超过一个是单选题；有多个正确答案是多选题
     */
    fun getQuestionType(): Int {
        // Zero or one answer gives 0; an empty list also counts as 0.
        return if (rightAnswers.size <= 1) 0 else 1
    }

    override fun equals(other: Any?): Boolean {
        return other is ProblemContentBean && other.options == options && other.rightAnswers == rightAnswers
    }

    override fun hashCode(): Int {
        var result = options.hashCode()
        result = 31 * result + rightAnswers.hashCode()
        return result
    }
}
