package com.netease.httpdns.http;

import com.netease.httpdns.module.NAHttpEntity;

/**
 * Pluggable HTTP GET used for the HTTPDNS server requests (see DnsOptions.Builder.setHttpRequest);
 * without one the SDK uses HttpURLConnection.
 */
public interface IHttpRequest {
    /**
     * @param url       full request URL
     * @param timeoutMs connect and read timeout
     * @return the response (any status code)
     * @throws Exception when no response arrives
     */
    NAHttpEntity get(String url, int timeoutMs) throws Exception;
}
