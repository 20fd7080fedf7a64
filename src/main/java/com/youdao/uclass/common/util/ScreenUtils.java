/*
 * Helpers that read screen facts from the resources configuration of a given Context.
 */
package com.youdao.uclass.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static boolean isScreenLandscape(Context context) {

        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }


    public static boolean isPad(Context context) {
        // Masks the size bits of screenLayout, so both LARGE and XLARGE screens count as a pad.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
