/*
 * Callback interface whose one method takes the host's IP strings.
 */
package com.netease.httpdns.listener;

import java.util.List;

/**
 * Receives the cached IPs of one host (null when none are cached yet).
 */
public interface SingleHttpDnsListener {
    void onIpsParsed(List<String> ips);
}
