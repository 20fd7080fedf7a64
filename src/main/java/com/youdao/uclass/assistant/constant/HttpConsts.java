/*
 * Builds the app's API and web endpoint strings from two base URLs that a stored dev-mode setting
 * can replace, falling back to built-in hosts when the setting is empty. The bases are read once,
 * when the class initializes, so a changed setting only takes effect once the class is loaded
 * again in a new process.
 */
package com.youdao.uclass.assistant.constant;

import android.text.TextUtils;

import com.youdao.uclass.common.util.KVUtil;

public class HttpConsts {
    /**
     * Must stay declared above the constants that concatenate it, since static fields initialize
     * in source order.
     */
    public final static String BASE_URL = getBaseUrl();

    public static final String BASE_WEB_URL = getBaseWebUrl();

    /**
     * 首页Tabs内容
     */
    public static final String HOME_TAB_URL = BASE_URL + "market/v1/app/home/view";

    /**
     * 课程列表
     */
    public static final String CLASSES_TAB_URL = BASE_URL + "user/v1/course/list";

    /**
     * 试听课列表
     */
    public static final String TRIAL_CLASS_LIST_URL = BASE_URL + "market/v1/app/classes/trial?page=%d&size=%d";

    /**
     * 增值课列表
     */
    public static final String ADVANCED_CLASS_LIST_URL = BASE_URL + "market/v1/app/classes/advanced?page=%d&size=%d";

    /**
     * 订单
     */
    public final static String ACCOUNT_ORDER_WEB = BASE_WEB_URL + "user/orders";

    /**
     * 个人信息
     */
    public final static String EDIT_PROFILE_WEB = BASE_WEB_URL + "user/editProfiles";


    /**
     * The list URLs above are String.format templates; page 1 and size 20 give page=1&size=20, and
     * the %s in the web URLs takes a course or order ID.
     */
    public final static String GET_PROFILE = BASE_URL + "user/v1/profile/get";

    /**
     * 课程详情页
     */
    public final static String COURSE_DETAIL_WEB = BASE_WEB_URL + "course/detail/%s";

    /**
     * 支付成功页
     */
    public final static String ORDER_SUCCESS_WEB = BASE_WEB_URL + "success?orderId=%s";

    /**
     * Paths are appended straight after the base, so a dev-mode value must end with a slash like
     * the built-in default; TextUtils.isEmpty treats both null and an empty string as unset.
     */
    public static String getBaseUrl() {
        String mDevModeBaseUrl = KVUtil.getString("dev_mode_base_url", "");
        if (TextUtils.isEmpty(mDevModeBaseUrl))
            return "https://api.course-portal.example/";
        return mDevModeBaseUrl;
    }

    public static String getBaseWebUrl() {
        String mDevModeBaseWebUrl = KVUtil.getString("dev_mode_base_web_url", "");
        if (TextUtils.isEmpty(mDevModeBaseWebUrl))
            return "https://www.course-portal.example/";
        return mDevModeBaseWebUrl;
    }
}
