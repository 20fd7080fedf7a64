/*
 * Response holder with nullable fields that default to null, so a field absent from the JSON stays
 * null; the nickname sits one level down, in Data.
 */
package com.youdao.xbkhome.data

/**
 * Response of /app/student/getInfo; only the student's nickname is read.
 */
data class AccountInfor(
    val code: Int? = null,
    val data: Data? = null,
    val message: String? = null
) {
    data class Data(val nickname: String? = null)
}
