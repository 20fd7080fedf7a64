/*
 * Defines shared integer codes for a screen's load state, from not started through loading to
 * empty, error or completed.
 */
package com.youdao.uclass.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * ViewModel基类
 */
open class BaseViewModel : ViewModel() {
    /**
     * Each code is distinct but not in declaration order; COMPLETION is 1 and LOADING is 2.
     */
    companion object {
        // 加载类型：首次加载，只显示加载动画
        const val UI_STATE_NOT_START = 0
        // 加载类型：正常加载，只显示加载动画
        const val UI_STATE_LOADING = 2
        // 加载类型：空，只显示空状态提示
        const val UI_STATE_EMPTY = 4
        // 加载类型：失败，只显示加载失败提示
        const val UI_STATE_ERROR = 3
        // 加载类型：完成，显示正常界面
        const val UI_STATE_COMPLETION = 1
    }

}
