package com.youdao.commoninfo.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * Logging back end supplied by the host app through YDCommonLogManager.setYDLogInterface.
 */
public interface LogInterface {

    /**
     * 非窗口的日志
     *
     * @param context
     * @param value
     */
    void logOnlyName(Context context, String value);

    /**
     * map形式的日志
     *
     * @param context
     * @param map
     */
    void logMap(Context context, Map<String, String> map);

    /**
     * 字符形式的日志
     *
     * @param context
     * @param key
     * @param value
     */
    void logStrings(Context context, String key, String value);

    /**
     * 窗口形式  暂停的日志
     *
     * @param context
     */
    void logOnPause(Context context);

    /**
     * 窗口形式  创建的日志
     *
     * @param context
     */
    void logOnResume(Context context);

    /**
     * 窗口形式的日志
     *
     * @param context
     * @param key
     * @param map
     */
    void logWithActionName(Context context, String key, Map<String, String> map);

    /**
     * @param context
     * @param logPrefix
     * @param key
     * @param map
     */
    void logWithServerKeyAndActionName(Context context, String logPrefix, String key, Map<String, String> map);
}
