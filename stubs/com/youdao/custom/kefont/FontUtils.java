// Stand-in for the maker's font library (com.youdao.custom.kefont), which no registry serves: the
// platform's default faces.
package com.youdao.custom.kefont;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    public static Typeface getBoldFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getNormalFont(Context context) {
        return Typeface.DEFAULT;
    }
}
