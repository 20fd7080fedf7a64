/*
 * Sharing contract implemented outside this code. It shares a URL, or shares a bitmap to one
 * platform chosen by int, or shares a bitmap with default and per-target titles plus an extra
 * string map.
 */
package com.youdao.commoninfo.interfaces;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.Map;

public interface ShareInterface {

    void shareUrl(Activity activity, String defaultWechat, String shareUrl, String shareWechatTitle);

    void shareImageWithPlatform(Activity activity, Bitmap bitmap, String url, String wxfriendTitle, String wetimeLineTitle, int platform);

    void shareImage(Activity activity, Bitmap bitmap, String url, String defaultWechat, String wxFriendTitle, String wetimeLineTitle, Map<String, String> map);

}
