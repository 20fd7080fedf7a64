/*
 * Builds the account endpoint URLs from a base URL fixed when the class initializes: a non-empty
 * dev_mode_base_url value from KVUtil wins, otherwise the default host is used. Because these are
 * static finals, a changed stored value takes effect only after the class loads again.
 */
package com.youdao.uclass.account.constant;

import android.text.TextUtils;

import com.youdao.uclass.common.util.KVUtil;

public class HttpConsts {

    /**
     * Declared before the endpoints that concatenate it, because static initializers run in
     * textual order.
     */
    public static final String BASE_URL = getBaseUrl();
    public static final String TEAMS_OF_USE = "https://oss.host.example/8d2a9cc739e45be2656ae3dd8d076431.pdf";
    public static final String PRIVACY_POLICY = "https://oss.host.example/d955efcf3ddd8554338c5425f50336cb.pdf";
    public static final String CUSTOMER_POLICY = "https://oss.host.example/a741c14da28c912929ce2e0ea2cef797.pdf";

    public static final String GET_PROFILE = BASE_URL + "user/v1/profile/get";
    public static final String SET_PROFILE = BASE_URL + "user/v1/profile/set";
    public static final String UPLOAD_AVATAR = BASE_URL + "user/v1/profile/avatar";

    /**
     * Reads the store on every call; an empty or missing value falls back to the default host.
     */
    public static String getBaseUrl() {
        String baseUrl = KVUtil.getString("dev_mode_base_url", "");
        if (TextUtils.isEmpty(baseUrl)) {
            return "https://api.host.example/";
        }
        return baseUrl;
    }
}
