// Stand-in for the maker's native signing library (com.youdao.support.encrypt), which no registry serves: a plain keyed hash.
package com.youdao.support.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class JniUtil {
    /** Not a secret: the maker's key lives in its native library, which this build doesn't have. */
    private static final byte[] KEY = "ydaccount-local-sign".getBytes(StandardCharsets.UTF_8);

    /** Lower-case hex HMAC-SHA256 of text (UTF-8) under a fixed key. */
    public static String Encrypt(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            byte[] digest = mac.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
