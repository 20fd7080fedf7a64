/*
 * Holds the request URL, status code and body, none of which can change after construction. Only a
 * 2xx status counts as success, so redirects and errors both report false.
 */
package com.netease.httpdns.module;

/**
 * One HTTP response from an HTTPDNS server.
 */
public class NAHttpEntity {
    private final String url;
    private final int responseCode;
    private final String response;

    public NAHttpEntity(String url, int responseCode, String response) {
        this.url = url;
        this.responseCode = responseCode;
        this.response = response;
    }

    public String getUrl() {
        return url;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }

    public boolean isSuccess() {
        // Example: 204 is a success, while 304 is not.
        return responseCode >= 200 && responseCode < 300;
    }
}
