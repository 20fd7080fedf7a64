/*
 * Reads package and manifest information for the running app and checks whether an activity can
 * still be used. A missing package becomes null or the default channel instead of an exception.
 */
package com.youdao.uclass.common.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object GlobalUtils {
    /** 渠道名在manifest的meta-data中的键 */
    private const val CHANNEL_META_KEY = "CHANNEL"
    private const val DEFAULT_CHANNEL = "official"

    /**
     * Activity存在且没有结束或销毁
     */
    @JvmStatic
    fun isLegalActivity(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? {
        return try {
            // Flags 0 asks for the basic package fields only.
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * 渠道名：manifest中meta-data CHANNEL的值，没有时为official
     */
    @JvmStatic
    fun getChannelName(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // metaData is null when the manifest declares no meta-data, and getString returns null
            // for a missing or non-string value; both cases fall back to official.
            info.metaData?.getString(CHANNEL_META_KEY) ?: DEFAULT_CHANNEL
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_CHANNEL
        }
    }
}
