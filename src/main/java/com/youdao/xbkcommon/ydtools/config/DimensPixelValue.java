/*
 * Holds a dimension as a dp integer and returns it in pixels: get() scales by display density,
 * while fromRes divides resource pixel dimensions back to dp.
 */
package com.youdao.xbkcommon.ydtools.config;

import com.youdao.xbkcommon.utils.AppTools;

public class DimensPixelValue extends IntValue {

    public DimensPixelValue(String name) {
        super(name);
    }

    public DimensPixelValue(String name, int defaultValueDP) {
        super(name);
        setValue(defaultValueDP, LEVEL_DEFAULT);
    }

    @Override
    Integer fromRes(int id) {
        return Math.round(getR().getDimension(id) / getR().getDisplayMetrics().density);
    }

    @Override
    public Integer get() {
        Integer dp = super.get();
        return dp == null ? null : toDimenPixel(dp);
    }

    public static int toDimenPixel(int DP){
        float scale = AppTools.GetApp().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results, e.g. 10 dp at density 2.75 gives 28 px.
        return (int) (DP * scale + 0.5f);
    }
}
