/*
 * Builds request URL templates by putting a base address, read once when the class initializes, in
 * front of relative paths.
 */
package com.youdao.uclass.classes.constant;

import android.text.TextUtils;

import com.youdao.uclass.common.util.KVUtil;

public class HttpConsts {
    /**
     * Must stay above the URL fields: static fields initialize in text order, so any field above
     * this one would append its path to the string null.
     */
    public static final String BASE_URL = getBaseUrl();

    public static final String AFTER_SALE_DETAIL_URL = BASE_URL + "course/v1/lesson/list?courseId=%s";

    /**
     * 直播soda服务入口
     */
    public static final String ENTER_LIVE_SODA_URL = BASE_URL + "course/v1/lesson/student/entryLive?liveId=%d";

    public static String getBaseUrl() {
        String DEV_BASE_URL = KVUtil.getString("dev_mode_base_url", "");
        return TextUtils.isEmpty(DEV_BASE_URL) ? "https://api.service.example/" : DEV_BASE_URL;
    }

}
