package com.youdao.xbkcommon.network.module;

/**
 * 描述: 网络框架中需要的常量
 */

public interface HttpConstants {

    /** Base url constant */
    String BASE_URL_DEFAULT = "http://www.pptv.com/";

    /** Convert type json constant */
    String RESPONSE_CONVERTER_TYPE_JSON = "JSON";
    /** Convert type xml constant */
    String RESPONSE_CONVERTER_TYPE_XML = "XML";

    /** Okhttp timeout default constant. */
    int DEFAULT_TIMEOUT = 5;

    /** Connect timeout, in seconds */
    int DEFAULT_CONNECTION_TIMEOUT = 10;
    /** Read timeout, in seconds */
    int DEFAULT_READ_TIMEOUT = 10;
    /** Write timeout, in seconds */
    int DEFAULT_WRITE_TIMEOUT = 10;
    /** Max request per host */
    int DEFAULT_MAX_REQUEST_PER_HOST = 10;

    /** Okhttp cache default constant. unit: B */
    int DEFAULT_HTTP_CACHE_SIZE = 10 * 1024 * 1024;
}
