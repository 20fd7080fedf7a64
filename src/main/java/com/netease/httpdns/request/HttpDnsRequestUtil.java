/*
 * Builds the request URL, then sends it through the app's IHttpRequest when one is set, or through
 * HttpURLConnection otherwise, and reports the outcome. Only domain requests feed FreezeManager,
 * which counts their successes and failures per address family. The listener hears failures of
 * both request kinds but success only of the server-list request; the domain request's entity is
 * returned without notifying the listener.
 */
package com.netease.httpdns.request;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.http.FreezeManager;
import com.netease.httpdns.http.IHttpRequest;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.NAHttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

/**
 * Sends the two HTTPDNS requests: the server list ("/s") and the IPs of some domains
 * ("/d?domain=a,b"), over HTTPS to one of the HTTPDNS servers, or, when the system property
 * httpdns.server names one ("scheme://host:port", a stand-in server), to that server.
 */
public final class HttpDnsRequestUtil {
    static final String SERVER_PATH = "/s";
    static final String DOMAIN_PATH = "/d";
    static final String DOMAIN_PARAM = "domain";
    private static final String HTTPS = "https://";

    private HttpDnsRequestUtil() {
    }

    private static String base(String host) {
        String server = System.getProperty("httpdns.server");
        return TextUtils.isEmpty(server) ? HTTPS + host : server;
    }

    /**
     * Asks a default server for the server list.
     */
    public static NAHttpEntity executeServerRequest(boolean ipv6, RequestStatusListener listener) {
        String host = DNSConfig.getDefaultRequestUrl(ipv6);
        // If this family has no default host, no request is sent and the listener is not called.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return execute(base(host) + SERVER_PATH, null, ipv6, false, listener);
    }

    /**
     * Asks a server of the fetched list (or a default one) for the IPs of the domains.
     */
    public static NAHttpEntity executeDomainRequest(List<String> domains, boolean ipv6, RequestStatusListener listener) {
        if (domains == null || domains.isEmpty()) {
            return null;
        }
        // Prefers a host from the fetched server list, and falls back to the default host when
        // that list has none for this family.
        String host = DNSConfig.getRequestUrl(ipv6);
        if (TextUtils.isEmpty(host)) {
            host = DNSConfig.getDefaultRequestUrl(ipv6);
        }
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // Example: domains a.com and b.com join to "a.com,b.com", which is encoded as
        // a.com%2Cb.com in the query. The hosts passed on to the listener keep the plain joined
        // form.
        String joined = TextUtils.join(",", domains);
        String url;
        try {
            url = base(host) + DOMAIN_PATH + "?" + DOMAIN_PARAM + "=" + URLEncoder.encode(joined, "UTF-8");
        } catch (Exception e) {
            return null;
        }
        return execute(url, joined, ipv6, true, listener);
    }

    private static NAHttpEntity execute(String url, String hosts, boolean ipv6, boolean domainRequest,
                                        RequestStatusListener listener) {
        DnsOptions options = HttpDnsService.getInstance().getOptions();
        // A timeout of 0 or less falls back to DnsOptions.DEFAULT_TIME_OUT, and the same value
        // serves as both connect and read timeout.
        int timeout = options.getHttpTimeOut() > 0 ? options.getHttpTimeOut() : DnsOptions.DEFAULT_TIME_OUT;
        IHttpRequest request = options.getHttpRequest();
        NAHttpEntity entity;
        try {
            // Any exception, including one thrown by the app's IHttpRequest, counts as a failure
            // with code -1 and the exception message as the error.
            entity = request != null ? request.get(url, timeout) : get(url, timeout);
        } catch (Exception e) {
            DNSLog.e("HttpDns request failed: " + url + " " + e);
            fail(url, hosts, -1, String.valueOf(e.getMessage()), ipv6, domainRequest, listener);
            return null;
        }
        // A null entity from a custom IHttpRequest and a non-2xx status both count as failures;
        // for a non-2xx status, the body is passed as the error text.
        if (entity == null || !entity.isSuccess()) {
            int code = entity == null ? -1 : entity.getResponseCode();
            fail(url, hosts, code, entity == null ? "no response" : entity.getResponse(), ipv6, domainRequest, listener);
            return null;
        }
        if (domainRequest) {
            FreezeManager.getInstance().onRequestSuccess(ipv6);
        } else if (listener != null) {
            listener.requestSuccess(url, hosts, entity.getResponseCode(), entity.getResponse(),
                    Collections.<String, List<String>>emptyMap());
        }
        return entity;
    }

    private static void fail(String url, String hosts, int code, String error, boolean ipv6, boolean domainRequest,
                             RequestStatusListener listener) {
        if (domainRequest) {
            // The server-list request never counts toward freezing, so a failing list fetch cannot
            // freeze domain lookups.
            FreezeManager.getInstance().onRequestFailed(ipv6);
        }
        if (listener != null) {
            listener.requestFailed(url, hosts, code, error);
        }
    }

    static NAHttpEntity get(String url, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            // For a 4xx or 5xx status the body comes from the error stream. A null stream gives an
            // empty body rather than a failure.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NAHttpEntity(url, code, in == null ? "" : readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 only after all of them arrive, so a multi-byte
            // character split across two reads stays intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
