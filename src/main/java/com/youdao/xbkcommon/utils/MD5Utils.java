/*
 * Computes MD5 digests as lowercase hex. MD5_32 returns all 32 characters for a UTF-8 string or a
 * byte array, and MD5_16 returns the middle 16 of them.
 */
package com.youdao.xbkcommon.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * Turns a signed byte into its unsigned value and pads it to two digits. For (byte)0xAB = -85:
     * -85 & 0x7F is 43, plus 128 is 171, written "ab". A value of 5 becomes "05".
     */
    private static String byte2Hex(byte bt) {
        int value = bt & 0x7F;
        value = (bt < 0 ? 0x80 : 0) + value;
        String hex = "";
        if (value < 16) {
            hex = "0";
        }
        hex = hex + Integer.toHexString(value).toLowerCase();
        return hex;
    }

    /**
     * Returns null for null or empty input, so MD5_16(String) needs a non-empty string before it
     * can take a substring.
     */
    public static String MD5_32(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] data = null;
        try {
            data = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return MD5_32(data);
    }

    public static String MD5_32(byte[] data) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        md.update(data);
        byte mm[] = md.digest();
        // 把摘要转换成十六进制的字符串形式
        for (int i = 0; i < mm.length; i++) {
            buffer.append(byte2Hex(mm[i]));
        }
        return buffer.toString();
    }

    public static String MD5_16(String str) {
        // Characters 8 through 23 are the middle half of the hex digest, which covers digest bytes
        // 4 through 11.
        CharSequence subSequence = MD5_32(str).subSequence(8, 24);
        return subSequence.toString();
    }

    public static String MD5_16(byte[] data) {
        CharSequence subSequence = MD5_32(data).subSequence(8, 24);
        return subSequence.toString();
    }
}
