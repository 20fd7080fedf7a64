/*
 * Static holder for the account-info implementation the host supplies. getInstance returns
 * whatever setYdAccountInfo last stored, or null before any call.
 */
package com.youdao.commoninfo.info;

import com.youdao.commoninfo.info.base.YDBaseAccountInfo;

public class YDAccountInfoManager {

    private static YDBaseAccountInfo ydBaseAccountInfo;

    public static void setYdAccountInfo(YDBaseAccountInfo ydAccountInfo) {
        ydBaseAccountInfo = ydAccountInfo;
    }

    public static YDBaseAccountInfo getInstance() {
        if (ydBaseAccountInfo != null) {
            synchronized (ydBaseAccountInfo) {
                return ydBaseAccountInfo;
            }
        }
        return null;
    }
}
