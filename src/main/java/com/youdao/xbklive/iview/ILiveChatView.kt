package com.youdao.xbklive.iview

import com.youdao.xbklive.base.XbkLiveMvpView
import com.youdao.xbklive.data.Message

/**
 * 直播聊天view 接口
 */
interface ILiveChatView : XbkLiveMvpView {
    /**
     * 是否禁止发言
     */
    fun forbiddenWords(forbidden: Boolean)

    /**
     * 载入消息
     */
    fun loadData(datas: List<Message>, isSystem: Boolean)
}
