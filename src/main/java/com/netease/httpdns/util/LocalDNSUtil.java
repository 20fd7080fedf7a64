/*
 * Blocks on the system resolver and returns each distinct address string once, in resolver order.
 * A failed lookup of any kind returns null.
 */
package com.netease.httpdns.util;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a host with the system (local) DNS.
 */
public final class LocalDNSUtil {
    private LocalDNSUtil() {
    }

    /**
     * @return a modifiable list of the host's addresses, or null when it cannot be resolved
     */
    public static List<String> getLocalDomainIp(String host) {
        if (host == null || host.trim().isEmpty()) {
            return null;
        }
        try {
            // An IP literal comes back as itself, without a lookup.
            InetAddress[] addresses = InetAddress.getAllByName(host.trim());
            List<String> ips = new ArrayList<>(addresses.length);
            for (InetAddress address : addresses) {
                String ip = address.getHostAddress();
                // Duplicates are dropped by a linear contains check, which keeps the first-seen
                // order.
                if (ip != null && !ips.contains(ip)) {
                    ips.add(ip);
                }
            }
            return ips;
        } catch (Exception e) {
            return null;
        }
    }
}
