/*
 * Checks strings by syntax only. IPv4 must match a regex of four decimal octets from 0 to 255
 * without leading zeros. IPv6 is normalised, and then its hex groups are counted. Both checks trim
 * surrounding whitespace and return false for null.
 */
package com.netease.httpdns.util;

import java.util.regex.Pattern;

/**
 * Tells IPv4 and IPv6 literals apart (no name lookup).
 */
public final class IpTypeUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern HEX_GROUP = Pattern.compile("^[0-9a-fA-F]{1,4}$");

    private IpTypeUtil() {
    }

    public static boolean isIpv4(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    public static boolean isIpv6(String ip) {
        if (ip == null) {
            return false;
        }
        String s = ip.trim();
        if (s.startsWith("[") && s.endsWith("]")) {
            s = s.substring(1, s.length() - 1);
        }
        // A zone suffix such as %wlan0 is dropped without being checked.
        int zone = s.indexOf('%');
        if (zone >= 0) {
            s = s.substring(0, zone);
        }
        if (s.indexOf(':') < 0) {
            return false;
        }
        int lastColon = s.lastIndexOf(':');
        if (s.indexOf('.', lastColon) >= 0) {
            // an embedded IPv4 address stands for the last two groups
            if (!isIpv4(s.substring(lastColon + 1))) {
                return false;
            }
            s = s.substring(0, lastColon + 1) + "0:0";
        }
        int doubleColon = s.indexOf("::");
        if (doubleColon >= 0 && s.indexOf("::", doubleColon + 1) >= 0) {
            return false;
        }
        if (s.equals("::")) {
            return true;
        }
        String body = s;
        if (doubleColon >= 0) {
            // "::" may open or close the address: drop the empty ends it makes
            if (body.startsWith("::")) {
                // Example: ::1 becomes :1, which splits into one empty part and one group.
                body = body.substring(1);
            }
            if (body.endsWith("::")) {
                body = body.substring(0, body.length() - 1);
            }
        }
        String[] parts = body.split(":", -1);
        int groups = 0;
        int empties = 0;
        for (String part : parts) {
            if (part.isEmpty()) {
                empties++;
                continue;
            }
            if (!HEX_GROUP.matcher(part).matches()) {
                return false;
            }
            groups++;
        }
        if (doubleColon >= 0) {
            // With ::, exactly one empty part must remain and there must be fewer than eight
            // groups, because :: stands for at least one zero group. Example: 1::2 splits into 1,
            // an empty part and 2.
            return empties == 1 && groups < 8;
        }
        return empties == 0 && groups == 8;
    }
}
