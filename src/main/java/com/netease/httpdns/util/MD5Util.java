/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lower-case hex characters. Null input
 * or a missing MD5 provider gives an empty string.
 */
package com.netease.httpdns.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a string.
 */
public final class MD5Util {
    private MD5Util() {
    }

    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xF gives the right digits for a negative byte; for example, byte
                // -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
