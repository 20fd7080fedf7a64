/*
 * Checks whether a string has the form of an SMS verification code.
 */
package com.youdao.ydaccount.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class LoginUtils {
    /** SMS verification codes (Firebase phone auth sends six digits). */
    private static final Pattern VALIDATE_CODE = Pattern.compile("^\\d{6}$");

    /** True when the code has the form of an SMS verification code: exactly six digits. */
    public static boolean isValidateCodeValidate(String validateCode) {
        // Emptiness is tested before trimming, so "   " passes the first test but trims to "" and
        // fails the pattern, while " 123456 " is accepted; \d here matches ASCII digits only.
        return !TextUtils.isEmpty(validateCode) && VALIDATE_CODE.matcher(validateCode.trim()).matches();
    }
}
