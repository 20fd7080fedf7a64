// Stand-in for the maker's Volley fork (com.youdao.ydvolley), which no registry serves: header helpers.
package com.youdao.ydvolley.toolbox;

import java.util.Map;

public class HttpHeaderParser {
    /**
     * The charset named in the Content-Type header ("text/html; charset=GBK" gives "GBK"), or
     * defaultCharset when the header or its charset parameter is missing.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        if (headers == null) {
            return defaultCharset;
        }
        String contentType = null;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                contentType = entry.getValue();
                break;
            }
        }
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return defaultCharset;
    }
}
