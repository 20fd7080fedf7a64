/*
 * Integer entry for colours: resource ids become colour ints, and strings are parsed as
 * hexadecimal.
 */
package com.youdao.xbkcommon.ydtools.config;

import com.youdao.xbkcommon.log.LogUtils;

public class ColorValue extends IntValue {
    public static int INVALID_RES = 0;

    public ColorValue(String name, int defaultValue) {
        super(name, defaultValue);
    }

    @Override
    Integer fromRes(int id) {
        // invalid resource means no color
        if(id == INVALID_RES) return Integer.MAX_VALUE;

        return getR().getColor(id);
    }

    @Override
    Integer fromString(String value) {
        try {
            // Base: #AARRGGBB
            return (int) Long.parseLong(value.trim(), 16);
        }catch(Exception e){
            LogUtils.event(getClass(), "TOOLS", "Failed to parse "+value+" len "+value.length());
            // On any parse failure the current value is kept.
            return mValue;
        }
    }
}
