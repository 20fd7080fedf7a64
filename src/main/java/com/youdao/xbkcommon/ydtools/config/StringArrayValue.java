/*
 * String-array entry that splits strings on ";" and stores arrays in shared preferences joined
 * with ";", so elements cannot contain ";".
 */
package com.youdao.xbkcommon.ydtools.config;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.youdao.xbkcommon.utils.AppTools;

public class StringArrayValue extends TypedValue<String[]>{

    public StringArrayValue(String name) {
        super(name);
    }

    @Override
    String[] fromBundle(Bundle bundle) {
        return bundle.getStringArray(mName);
    }

    @Override
    String[] fromString(String string) {
        // "a;b" gives {"a", "b"}, and String.split drops trailing empty parts, so "a;" gives
        // {"a"}.
        return string == null ? null : string.split(";");
    }

    @Override
    String[] fromRes(int id) {
        return getR().getStringArray(id);
    }

    @Override
    String[] fromSharedPref(String key) {
        String p = AppTools.getSharedPref().getString(key, null);
        // A missing key gives null.
        return p != null ? fromString(p) : null;
    }

    @Override
    void toSharedPref(SharedPreferences.Editor pref){
        pref.putString(mSharedPrefKey, TextUtils.join(";", get()));
    }
}
