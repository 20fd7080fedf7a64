/*
 * String entry taken as-is from strings, Bundles, string resources and shared preferences.
 */
package com.youdao.xbkcommon.ydtools.config;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.youdao.xbkcommon.utils.AppTools;

public class StringValue extends TypedValue<String> {
    public StringValue(String name) {
        super(name);
    }

    @Override
    String fromBundle(Bundle bundle) {
        // Null when the Bundle lacks the key.
        return bundle.getString(mName);
    }

    @Override
    String fromRes(int id) {
        return getR().getString(id);
    }

    @Override
    String fromSharedPref(String key) {
        // The current value is the fallback, so a missing key leaves it unchanged.
        return AppTools.getSharedPref().getString(key, mValue);
    }

    @Override
    void toSharedPref(SharedPreferences.Editor pref){
        pref.putString(mSharedPrefKey, get());
    }

    @Override
    String fromString(String string) {
        return string;
    }
}
