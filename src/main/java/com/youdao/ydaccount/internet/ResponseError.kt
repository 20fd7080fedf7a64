package com.youdao.ydaccount.internet

/** An HTTP error answer: status code and message (or the server's error text). */
data class ResponseError(val code: Int, val msg: String?)
