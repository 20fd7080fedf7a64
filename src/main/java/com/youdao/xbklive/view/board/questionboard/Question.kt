/*
 * A mutable holder of the answer's ids, which stay null until set, and its rate, which defaults to
 * 0.
 */
package com.youdao.xbklive.view.board.questionboard

/**
 * A student's answer to a pushed question (public.interactAnswer, JSON).
 */
class Question {
    var questionId: String? = null
    var rate: Int = 0
    var interactId: String? = null
}
