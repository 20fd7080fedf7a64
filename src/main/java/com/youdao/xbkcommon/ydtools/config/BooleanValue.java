/*
 * Boolean configuration entry: it reads its value from a Bundle, a string, a boolean resource or
 * shared preferences, writes it back to preferences, and flips itself on each broadcast. Two
 * static helpers read and write any preference key directly, without a registered entry.
 */
package com.youdao.xbkcommon.ydtools.config;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.youdao.xbkcommon.utils.AppTools;

public class BooleanValue extends TypedValue<Boolean> {
    public BooleanValue(String name) {
        super(name);
    }

    public BooleanValue(String name, int resIntId) {
        super(name, resIntId);
    }

    @Override
    Boolean fromBundle(Bundle bundle) {
        // Bundle.getBoolean yields false when the key is absent.
        return bundle.getBoolean(mName);
    }

    @Override
    Boolean fromString(String value) {
        return Boolean.valueOf(value);
    }

    @Override
    Boolean fromRes(int id) {
        return getR().getBoolean(id);
    }

    @Override
    Boolean fromSharedPref(String key){
        // The current value is the fallback, so a missing preference key leaves the value
        // unchanged.
        return AppTools.getSharedPref().getBoolean(key, mValue);
    }

    @Override
    void toSharedPref(SharedPreferences.Editor pref){
        pref.putBoolean(mSharedPrefKey, get());
    }

    @Override
    protected void onBroadcast(Intent intent) {
        // The intent's contents are ignored: every broadcast toggles the value, so false becomes
        // true and the next broadcast turns it back to false.
        this.setValue(!mValue);
    }

    public static void setSharedPrefValue(String key, boolean value){
        SharedPreferences.Editor pref = AppTools.getSharedPref().edit();
        pref.putBoolean(key, value);
        // commit writes synchronously before returning.
        pref.commit();
    }

    public static boolean getSharedPrefValue(String key, boolean defaultValue){
        return AppTools.getSharedPref().getBoolean(key, defaultValue);
    }
}
