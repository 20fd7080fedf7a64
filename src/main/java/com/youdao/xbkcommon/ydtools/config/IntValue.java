/*
 * Integer config value read from a Bundle, string, integer resource or SharedPreferences, and
 * written back to SharedPreferences under mSharedPrefKey.
 */
package com.youdao.xbkcommon.ydtools.config;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.youdao.xbkcommon.utils.AppTools;

public class IntValue extends TypedValue<Integer> {

    public IntValue(String name) {
        super(name);
    }

    public IntValue(String name, int resIntId) {
        super(name, resIntId);
    }

    @Override
    Integer fromBundle(Bundle bundle) {
        // Without a default, a missing key yields 0.
        return mDefault == null ? bundle.getInt(mName) : bundle.getInt(mName, mDefault);
    }

    @Override
    Integer fromString(String value) {
        // Boolean words map to 1 and 0; other text must parse as an integer or valueOf throws
        // NumberFormatException.
        if("true".equalsIgnoreCase(value)){
            return 1;
        }else if("false".equalsIgnoreCase(value)) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    @Override
    Integer fromRes(int id) {
        return getR().getInteger(id);
    }

    @Override
    Integer fromSharedPref(String key){
        // If the key is absent, falls back to the current value, or 0 when none is set.
        return AppTools.getSharedPref().getInt(key, mValue != null ? mValue : 0);
    }

    @Override
    void toSharedPref(SharedPreferences.Editor pref){
        pref.putInt(mSharedPrefKey, mValue);
    }

    public static void setSharedPrefValue(String key, int value){
        SharedPreferences.Editor pref = AppTools.getSharedPref().edit();
        pref.putInt(key, value);
        // commit() writes synchronously.
        pref.commit();
    }

    public static int getSharedPrefValue(String key, int defaultValue){
        return AppTools.getSharedPref().getInt(key, defaultValue);
    }
}
