/*
 * Percent-encodes one query value as UTF-8 form data, so "a b&c" becomes "a+b%26c"; a null value
 * gives an empty string.
 */
package com.youdao.ydaccount.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncryptUtil {
    /** UTF-8 form encoding of a query value; null becomes the empty string. */
    public static String URLEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not reached in practice; wrapping
            // it unchecked means callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
