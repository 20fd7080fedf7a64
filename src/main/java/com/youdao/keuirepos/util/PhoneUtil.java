/*
 * Scans a text with one regular expression and returns the first match with its position, all as
 * strings.
 */
package com.youdao.keuirepos.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds a phone number inside a text. */
public class PhoneUtil {
    /**
     * A mainland mobile number (1 and 10 more digits), a landline with an area code
     * (0xx-xxxxxxxx), a 400/800 service number, or any run of 7 to 12 digits, each not glued to
     * further digits.
     */
    private static final Pattern PHONE = Pattern.compile(
            "(?<!\\d)(1[3-9]\\d{9}"
                    + "|0\\d{2,3}-?\\d{7,8}"
                    + "|[48]00-?\\d{3}-?\\d{4}"
                    + "|\\d{7,12})(?!\\d)");

    /**
     * The first phone number in the text as {number, start index, end index (exclusive)}, all as
     * strings, or null when the text holds none.
     */
    public static String[] getPhoneNumFromString(String content) {
        // A null text gives null, the same as a text with no number.
        if (content == null) {
            return null;
        }
        // At a given start the alternatives are tried in order, so a mobile number wins over the
        // general digit run.
        Matcher matcher = PHONE.matcher(content);
        if (!matcher.find()) {
            return null;
        }
        // Group 1 leaves out the lookarounds, so start and end belong to the number itself.
        // Example: call 13000000000 gives the 11 digits, 5 and 16.
        return new String[]{matcher.group(1), String.valueOf(matcher.start(1)),
                String.valueOf(matcher.end(1))};
    }
}
