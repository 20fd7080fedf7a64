/*
 * Holds one format string whose single %s takes the document URL, for example through
 * String.format.
 */
package com.youdao.uclass.common.constant;

public class HttpConsts {

    /**
     * 谷歌pdf 预览地址
     */
    public static final String GG_PDF_PREVIEW_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url=%s";

}
