/*
 * Preference key names for the default or external storage setting and the directory the user
 * selected.
 */
package com.youdao.xbkcommon.utils;

class PreferenceConsts {
    //存储定位的设置
    public static final String USE_STORAGE_DEFAULT = "use_storage_default";
    public static final String USE_STORAGE_EXTERNAL = "use_storage_external";
    /**
     * 使用哪个目录
     */
    public static final String USER_SELECT_STORAGE = "user_select_storage";
}
