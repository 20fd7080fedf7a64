/*
 * Wraps the default AutoSize strategy with a type check, forwarding only YoudaoAdapt targets, so
 * other activities and fragments keep their unadjusted density.
 */
package com.youdao.xbkcommon.autosize.base

import android.app.Activity

import me.jessyan.autosize.DefaultAutoAdaptStrategy

/**
 * 只对实现了 YoudaoAdapt 的目标进行适配
 * */
public class YoudaoAutoAdaptStrategy : DefaultAutoAdaptStrategy() {
    /**
     * 目标不是 YoudaoAdapt 时不做适配
     * */
    override fun applyAdapt(target: Any?, activity: Activity?) {
        if (target is YoudaoAdapt) {
            super.applyAdapt(target, activity)
        }
    }
}
