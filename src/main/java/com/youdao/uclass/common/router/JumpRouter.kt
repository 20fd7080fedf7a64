/*
 * Declares the screen-opening operations that other modules call without depending on the module
 * that implements them; callers reach an implementation through JumpRouterManager.instance.
 */
package com.youdao.uclass.common.router

import android.content.Context

/**
 * 跨模块页面跳转，由assistant模块实现并在启动时设置到[JumpRouterManager]
 */
abstract class JumpRouter {
    abstract fun startWebViewActivity(context: Context, url: String)

    abstract fun startWebViewActivity(context: Context, url: String, title: String)

    abstract fun startDevModeActivity(context: Context)

    /**
     * Context, id and title may be null here, but playbackUrl is required.
     */
    abstract fun startXbkReplayPlayActivity(context: Context?, liveId: Long?, title: String?, playbackUrl: String)

    abstract fun startXbkLiveSettingsActivity(context: Context?, liveId: Long?, title: String?, currentStudent: Int?, startTime: Long?, endTime: Long?, nickName: String?)
}
