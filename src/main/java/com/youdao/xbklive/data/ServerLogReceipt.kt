package com.youdao.xbklive.data

/**
 * 日志发送完毕后的响应
 */
data class ServerLogReceipt(var timestamp: Long, var url: String, var id: String)
