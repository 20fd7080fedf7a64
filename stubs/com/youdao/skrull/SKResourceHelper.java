// Stand-in for the maker's skin library (com.youdao.skrull), which no registry serves: one skin, the context's theme.
package com.youdao.skrull;

import android.content.Context;
import android.util.TypedValue;

public class SKResourceHelper {
    private final Context mContext;

    private SKResourceHelper(Context context) {
        mContext = context;
    }

    public static SKResourceHelper getInstance(Context context) {
        return new SKResourceHelper(context);
    }

    /** The colour the theme gives the attribute (a colour or a colour resource); 0 when unset. */
    public int getColorByAttr(int attr) {
        TypedValue value = new TypedValue();
        if (!mContext.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? mContext.getColor(value.resourceId) : value.data;
    }
}
