/*
 * Describes one HTTP DNS server endpoint as a host, a port and an address-family preference, and
 * converts it to and from JSON. parseServerAddressList reads a server-list response, gives every
 * entry the response's top-level preference, and keeps entries matching a bit-flag family filter.
 * getRequestUrl formats the host for a request, adding brackets for IPv6.
 */
package com.netease.httpdns.module;

import android.text.TextUtils;

import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.util.IpTypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerAddress {
    private static final String SERVER_PREFER = "prefer";
    private static final String SERVERS = "servers";
    private static final String HOST = "host";
    private static final String PORT = "port";
    private static final String COLON = ":";
    public static final String SERVER_PREFER_IPV6 = "ipv6";
    public static final String SERVER_PREFER_IPV4 = "ipv4";

    /**
     * Bit flags: IPv6 is 1, IPv4 is 2, and ALL is their union, 3.
     */
    public static final int SERVER_TYPE_IPV6 = 1;
    public static final int SERVER_TYPE_IPV4 = 1 << 1;
    public static final int SERVER_TYPE_ALL = SERVER_TYPE_IPV6 | SERVER_TYPE_IPV4;

    private String url;
    private String port;
    private String prefer;


    public ServerAddress(String url) {
        this(url, null);
    }

    public ServerAddress(String url, String port) {
        this.url = url;
        this.port = port;
    }

    public ServerAddress(String url, String port, String prefer) {
        this.url = url;
        this.port = port;
        this.prefer = prefer;

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPrefer() {
        return prefer;
    }

    public ServerAddress setPrefer(String prefer) {
        this.prefer = prefer;
        return this;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put(PORT, port);
            json.put(HOST, url);
            json.put(SERVER_PREFER, prefer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Inverse of toString; a parse error or an empty host gives null, while port and prefer
     * default to empty strings.
     */
    public static ServerAddress getServerFromJson(String jsonStr) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return null;
        }

        String host = json.optString(HOST);
        String port = json.optString(PORT);
        String prefer = json.optString(SERVER_PREFER);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return new ServerAddress(host, port, prefer);
    }

    public static List<ServerAddress> parseServerAddressList(NAHttpEntity entity, int serverType) {
        if (entity == null) {
            return null;
        }
        String responseStr = entity.getResponse();

        DNSLog.i("HttpDns /s response:  " + responseStr);
        if (TextUtils.isEmpty(responseStr)) {
            return null;
        }

        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(responseStr);
        } catch (JSONException e) {
            DNSLog.e("parse server address failed");
            return null;
        }

        // One preference for the whole response is applied to every server entry.
        String prefer = responseJson.optString(SERVER_PREFER);
        JSONArray ipArray = responseJson.optJSONArray(SERVERS);
        if (ipArray == null) {
            return null;
        }

        int len = ipArray.length();

        List<ServerAddress> addresses = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            JSONObject addressJson = ipArray.optJSONObject(i);
            String host = addressJson.optString(HOST);
            String port = addressJson.optString(PORT);
            ServerAddress serverAddress = new ServerAddress(host, port, prefer);
            // A serverType other than the three constants matches no case, so the list comes back
            // empty rather than null.
            switch (serverType) {
                case ServerAddress.SERVER_TYPE_IPV4:
                    // Hosts are filtered by address family; a hostname that is neither IPv4 nor
                    // IPv6 passes only under SERVER_TYPE_ALL.
                    if (IpTypeUtil.isIpv4(host)) {
                        addresses.add(serverAddress);
                    }

                    break;

                case ServerAddress.SERVER_TYPE_IPV6:
                    if (IpTypeUtil.isIpv6(host)) {
                        addresses.add(serverAddress);
                    }
                    break;

                case ServerAddress.SERVER_TYPE_ALL:
                    addresses.add(serverAddress);
                    break;
            }

        }


        return addresses;
    }

    public String getRequestUrl(boolean isIpv6) {
        if (TextUtils.isEmpty(getUrl())) {
            return null;
        }
        // IPv6 literals are bracketed so the port separator is unambiguous; for example, "::1"
        // becomes "[::1]:443".
        String urlString = isIpv6 ? "[" + getUrl() + "]" : getUrl();
        // The stored port is overwritten with "443" on every call, so the result always ends in
        // ":443" and later getPort calls return "443".
        port = "443";
        return urlString + COLON + port;
    }

    public boolean isIpv6Prefer() {
        // TextUtils.equals is null-safe, so a null preference simply gives false.
        return TextUtils.equals(prefer, SERVER_PREFER_IPV6);
    }

    public boolean isIpv4Prefer() {
        return TextUtils.equals(prefer, SERVER_PREFER_IPV4);
    }
}
