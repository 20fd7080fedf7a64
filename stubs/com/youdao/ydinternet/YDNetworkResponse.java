// Stand-in for the maker's networking library (com.youdao.ydinternet), which no registry serves: a response body with its headers.
package com.youdao.ydinternet;

import org.apache.http.Header;

import java.util.Map;
import java.util.TreeMap;

public class YDNetworkResponse {
    public final byte[] data;
    /** Header name to value, names compared without case; for a repeated name the last value. */
    public final Map<String, String> headers;
    /** Every header in order, repeats kept (several Set-Cookie lines). */
    public final Header[] allHeaders;

    public YDNetworkResponse(byte[] data, Header[] allHeaders) {
        this.data = data;
        this.allHeaders = allHeaders == null ? new Header[0] : allHeaders;
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : this.allHeaders) {
            map.put(header.getName(), header.getValue());
        }
        this.headers = map;
    }
}
