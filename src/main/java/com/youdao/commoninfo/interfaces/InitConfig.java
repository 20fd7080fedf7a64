/*
 * Host-provided identifiers: client, product name, market, vendor and pdt strings.
 */
package com.youdao.commoninfo.interfaces;

public interface InitConfig {
    String getClient();

    String getProductName();

    String getMkt();

    String getVendor();

    String getPdt();
}
