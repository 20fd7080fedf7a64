/*
 * Integer-array entry that parses ";"-separated strings and stores arrays in preferences in the
 * same form. Elements are read by index or in order through a cursor: serialInit resets the cursor
 * and the ceiling, then each serial call takes the next element. It falls back to its default when
 * the array is shorter or unset.
 */
package com.youdao.xbkcommon.ydtools.config;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.utils.AppTools;

public class IntArrayValue extends TypedValue<int[]> {
    public IntArrayValue(String name) {
        super(name);
    }

    public IntArrayValue setMaxValue(int maxValue) {
        // Non-positive limits are ignored, leaving the previous ceiling in place.
        if(maxValue > 0) mMaxValue = maxValue;
        return this;
    }

    public int getChild(int index, int defaultValue){
        int[] values = get();
        // index must be non-negative; a null array or an index past the end yields defaultValue.
        if(values != null && values.length > index){
            int value = values[index];
            if(value >= mMaxValue){
                // With setMaxValue(100), a stored 130 is returned as -30.
                value =  mMaxValue - value;
            }
            return value;
        }
        return defaultValue;
    }

    public int serialGet(int defaultValue){
        if(mSerialIndex < 0){
            throw new RuntimeException("Serial index error.Check your code!!!");
        }
        // The cursor advances even when the default is returned. For {5,0,1}, serialGet(9) gives
        // 5, serialBoolean(true) gives false, serialBoolean(false) gives true, and the next
        // serialGet(9) gives 9.
        mSerialIndex ++;
        int ret = getChild(mSerialIndex - 1, defaultValue);
        LogUtils.event(getClass(), "TOOLS", getKey() +" serialGet "+mSerialIndex +" result "+ret);
        return ret;
    }

    public boolean serialBoolean(boolean defaultValue){
        return 1 == serialGet(defaultValue ? 1 : 0);
    }

    public float serialFloat(int defaultValue, int bit){
        // The default is scaled too: serialFloat(3, 1) on an exhausted array gives 0.3, and a
        // stored 125 with bit 2 gives 1.25.
        return (float) ((float) serialGet(defaultValue) / Math.pow(10, bit));
    }

    public float serialFloat(float defaultValue, int bit){
        int r = serialGet(Integer.MAX_VALUE);
        // Integer.MAX_VALUE marks a missing element, so the float default is returned unscaled.
        if(r == Integer.MAX_VALUE) return defaultValue;
        return (float) ((float) r / Math.pow(10, bit));
    }

    public IntArrayValue serialInit(){
        mSerialIndex = 0;
        // Also drops any ceiling set by setMaxValue.
        mMaxValue = Integer.MAX_VALUE;
        return this;
    }

    int mSerialIndex = 0;

    int mMaxValue = Integer.MAX_VALUE;
    public boolean getChildBoolean(int index, boolean defaultValue){
        return 1 == getChild(index, defaultValue ? 1 : 0);
    }

    public boolean getChildBoolean(int index){
        return 1 == getChild(index, 0);
    }

    @Override
    int[] fromString(String string) {
        int[] ret = null;
        if(string != null && string.length() > 0){
            String[] slist = string.split(";");

            int length = slist.length;
            ret = new int[length];
            for(int i = 0; i < length; i++){
                // "1;2;3" gives {1, 2, 3}, and a non-numeric part throws NumberFormatException.
                ret[i] = Integer.valueOf(slist[i]);
            }
        }
        return ret;
    }

    @Override
    int[] fromBundle(Bundle bundle) {
        return bundle.getIntArray(mName);
    }

    @Override
    int[] fromRes(int id) {
        return getR().getIntArray(id);
    }

    @Override
    int[] fromSharedPref(String key){
        String ret = AppTools.getSharedPref().getString(key, null);
        return ret != null ? fromString(ret) : null;
    }

    @Override
    void toSharedPref(SharedPreferences.Editor pref){
        if(mValue == null){
            // Removing the key makes fromSharedPref return null again.
            pref.remove(mSharedPrefKey);
            return;
        }
        String[] temp = new String[mValue.length];
        for(int i = 0; i < mValue.length;i++){
            temp[i] = Integer.toString(mValue[i]);
        }
        pref.putString(mSharedPrefKey, TextUtils.join(";", temp));
    }

    @Override
    public String getValueString() {
        if(mValue != null){
            StringBuffer ret = new StringBuffer();
            for(int i = 0; i < mValue.length; i++){
                ret.append(mValue[i] + " ");
            }
            // {1, 2} is printed as "{ 1 2 }".
            return "{ "+ret.toString()+"}";
        }
        return null;
    }

}
