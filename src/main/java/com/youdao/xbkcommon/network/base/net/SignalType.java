package com.youdao.xbkcommon.network.base.net;

/**
 * Only Success and Fail are emitted by the code shown here.
 */
public enum SignalType {
    Inited, Insert, Remove, Update, Vedio, Audio, Success, Fail, Cookie
    /**
     *  Inited  初始化完成
     *  Update 对象更新
     *  Insert 对象插入
     *  Remove 对象移除
     */
}
