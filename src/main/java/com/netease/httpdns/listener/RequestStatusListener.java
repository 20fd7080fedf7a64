package com.netease.httpdns.listener;

import java.util.List;
import java.util.Map;

/**
 * Status of the requests the SDK sends to the HTTPDNS servers.
 */
public interface RequestStatusListener {
    /**
     * @param url   the requested URL
     * @param hosts the requested hosts (null for the server list request)
     * @param code  HTTP status code
     * @param body  response body
     * @param ips   the IPs now in use per host (empty for the server list request)
     */
    void requestSuccess(String url, String hosts, int code, String body, Map<String, List<String>> ips);

    /**
     * @param code HTTP status code, or -1 when no response arrived
     */
    void requestFailed(String url, String hosts, int code, String error);
}
