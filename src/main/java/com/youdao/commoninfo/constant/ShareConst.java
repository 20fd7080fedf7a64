/*
 * Integer codes 0 through 6, one per share platform, for code that chooses a share target by int.
 */
package com.youdao.commoninfo.constant;

public class ShareConst {

    //分享平台点击
    public static final int PLATFORM_QQ = 0;
    public static final int PLATFORM_QZONE = 1;
    public static final int PLATFORM_WEIXIN_TIMELIME = 2;
    public static final int PLATFORM_YIXIN = 3;
    public static final int PLATFORM_WEIXIN = 4;
    public static final int PLATFORM_SINA = 5;
    public static final int PLATFORM_SYSTEM = 6;

}
