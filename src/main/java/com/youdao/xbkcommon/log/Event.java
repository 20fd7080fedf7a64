/*
 * Names debug-event keys as string constants and keeps a static set of enabled keys. doDebug
 * answers whether a key is enabled, and EventLogFilter plugs the same set into LogUtils so that
 * only enabled keys pass.
 */
package com.youdao.xbkcommon.log;

import java.util.HashSet;

public class Event {
    /**
     * Filled once by the static block below; doDebug reads it under its own lock.
     */
    static HashSet<String> mDebugEvents = new HashSet<String>();

    public final static String COMMING_SOON = "COMMING_SOON";// 即将播出剧集
    public final static String LEAK = "DEBUG";// 内存泄露
    public final static String DEBUG = "DEBUG";// debug信息
    public final static String LOOP = "LOOP";// Loop相关
    public final static String TEXT_LOOP = "TEXT_LOOP";// TextPlayer相关
    public final static String CACHE = "CACHE";// Cache相关
    public final static String SECOND_REQUEST = "SECOND_REQUEST";// 二次请求过程中的打印
    public final static String OPTIMIZE = "OPTIMIZE";// 优化相关
    public final static String TOOLS = "TOOLS";// 工具相关
    public final static String RECYCLE = "RECYCLE";// 回收相关
    public final static String VOICE_CTRL = "VOICE_CTRL";// 声音相关
    public final static String LAYOUT = "LAYOUT";// 核心类Layout日志
    public final static String THEME_RECOMMAND = "THEME";// 专题推荐
    public final static String TOPIC_RECOMMAND = "TOPIC";// 二级专题

    static {
        // LEAK holds the same text as DEBUG, so this entry enables the "DEBUG" key.
        mDebugEvents.add(Event.LEAK);
        mDebugEvents.add(Event.RECYCLE);
        mDebugEvents.add(Event.OPTIMIZE);
        mDebugEvents.add(Event.TOOLS);
        mDebugEvents.add(Event.SECOND_REQUEST);
        mDebugEvents.add(Event.THEME_RECOMMAND);
        mDebugEvents.add(Event.TEXT_LOOP);
    }

    public static boolean doDebug(String event) {
        synchronized (mDebugEvents) {
            return mDebugEvents.contains(event);
        }
    }

    public static class EventLogFilter implements LogUtils.LogFilter {
        @Override
        public boolean filter(String msg) {
            // Returning true suppresses the message, so any key outside mDebugEvents, such as
            // "LOOP", is dropped by LogUtils.dIF.
            return !mDebugEvents.contains(msg);
        }

    }
}
