package com.youdao.xbkcommon.ydtools.config;

import com.youdao.xbkcommon.utils.AppTools;

public class DimensPixelValue extends IntValue {

    public DimensPixelValue(String name) {
        super(name);
    }

    public DimensPixelValue(String name, int defaultValueDP) {
        super(name, defaultValueDP);
    }

    @Override
    Integer fromRes(int id) {
        return getR().getDimensionPixelSize(id);
    }

    @Override
    public Integer get() {
        return toDimenPixel(super.get());
    }

    public static int toDimenPixel(int DP){
        float scale = AppTools.GetApp().getResources().getDisplayMetrics().density;
        return (int) (DP * scale + 0.5f);
    }
}
