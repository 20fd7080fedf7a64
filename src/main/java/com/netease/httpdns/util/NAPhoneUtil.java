/*
 * Builds a UUID string from two hashes. The first hashes "35" followed by the last digit of the
 * length of each of twelve Build fields; for example, a 13-character board adds 3. The second
 * hashes the build fingerprint. Devices with the same build therefore get the same id, and a null
 * field counts as length 0.
 */
package com.netease.httpdns.util;

import android.os.Build;

import java.util.UUID;

/**
 * A device id made from build properties only (no permission, no hardware id).
 */
public final class NAPhoneUtil {
    private NAPhoneUtil() {
    }

    public static String getUniquePsuedoID() {
        String devIdShort = "35"
                + length(Build.BOARD) % 10 + length(Build.BRAND) % 10
                + length(Build.DEVICE) % 10 + length(Build.DISPLAY) % 10
                + length(Build.HOST) % 10 + length(Build.ID) % 10
                + length(Build.MANUFACTURER) % 10 + length(Build.MODEL) % 10
                + length(Build.PRODUCT) % 10 + length(Build.TAGS) % 10
                + length(Build.TYPE) % 10 + length(Build.USER) % 10;
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        return new UUID(devIdShort.hashCode(), fingerprint.hashCode()).toString();
    }

    private static int length(String s) {
        return s == null ? 0 : s.length();
    }
}
