// Stand-in for the maker's JS bridge library (com.youdao.jssdk), which no registry serves: the
// app side of the page's bridge calls.
package com.youdao.jssdk;

import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.model.AjaxInfo;
import com.youdao.jssdk.model.ImageInfo;
import com.youdao.jssdk.model.ProductInfo;
import com.youdao.jssdk.model.ShareInfo;
import com.youdao.jssdk.model.UserInfo;

public interface HandlerCallback {
    UserInfo getUserInfo();

    ProductInfo getProductInfo();

    void login(Message message);

    void share(Message message, ShareInfo shareInfo);

    boolean toast(String text, String tag, int duration);

    void downloadImage(Message message, String url, int expireTime);

    /** A log line from the page; false when the app keeps none (the default). */
    default boolean rLog(String log) {
        return false;
    }

    boolean startRecord();

    boolean stopRecord();

    void chooseImage(Message message);

    boolean playVoice(Message message, String url, float expireTime);

    boolean pauseVoice(Message message, String url);

    boolean stopVoice(Message message, String url);

    void uploadImage(Message message, String localId, int expireTime);

    void handleAjaxRequest(Message message, AjaxInfo ajaxInfo);

    boolean previewImage(ImageInfo imageInfo);
}
