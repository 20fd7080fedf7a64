/*
 * Event with one flag telling whether easy mode is open.
 */
package com.youdao.xbklive.data

data class EasyModeEvent(val isOpenEasyMode: Boolean)
