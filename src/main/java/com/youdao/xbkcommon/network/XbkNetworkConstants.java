/*
 * Shared string constants for network requests: a default base URL, the request-method names GET,
 * POST, PUT and HEAD, and the JSON and XML response-converter type names.
 */
package com.youdao.xbkcommon.network;

public interface XbkNetworkConstants {
    public static final String BASE_URL_DEFAULT = "http://www.videoapp.example/";

    //请求类型
    public static final String NETWORK_REQUEST_TYPE_GET = "GET";
    public static final String NETWORK_REQUEST_TYPE_POST = "POST";
    public static final String NETWORK_REQUEST_TYPE_PUT = "PUT";
    public static final String NETWORK_REQUEST_TYPE_HEAD = "HEAD";

    //数据返回的类型
    public static final String RESPONSE_CONVERTER_TYPE_JSON = "JSON";
    public static final String RESPONSE_CONVERTER_TYPE_XML = "XML";
}
