// Stand-in for the maker's tools library (com.youdao.tools), which no registry serves.
package com.youdao.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Formats a time in milliseconds with the pattern, in the default time zone. */
    public static String getSimpleDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
