/*
 * Holds two shared string key constants, "url" and "title".
 */
package com.youdao.xbkcommon.utils;

public class IntentKeys {
    public static final String URL = "url";
    public static final String TITLE = "title";
}
