/*
 * Abstract account contract: login state, user ids, profile name and image, cookies as a single
 * string, as separate values or as a map, and starting the login screen for a result code. A
 * concrete subclass is handed to YDAccountInfoManager.setYdAccountInfo.
 */
package com.youdao.commoninfo.info.base;

import android.app.Activity;

import java.util.Map;

public abstract class YDBaseAccountInfo {

    /**
     * 是否登录
     * @return
     */
    public abstract boolean isLogin();

    /**
     * 获取userId
     * @return
     */
    public abstract String getUserId();

    public abstract String getNickName();

    public abstract String getUserImageUrl();

    public abstract String getCookieString();

    public abstract String getOriginalUserId();

    public abstract String getSessionCookie();

    public abstract String getPersistCookie();

    public abstract String getLoginCookie();


    public abstract Map<String,String> getCookieHeader();

    /**
     * 跳转登录页面
     * @param activity
     * @param code
     */
    public abstract void loginForResult(Activity activity, int code);
}
