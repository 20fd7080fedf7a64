/*
 * Pairs a nickname with a list of integer answers; equality compares both.
 */
package com.youdao.xbklive.data

data class UserAnswerBean(var nickname: String, var answer: List<Int>) {
}
