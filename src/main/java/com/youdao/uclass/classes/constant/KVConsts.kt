/*
 * Key names under which developer-mode base URLs, native and web, are stored.
 */
package com.youdao.uclass.classes.constant

object KVConsts {
    /**
     * debug环境永久存储baseUrl
     */
    const val DEV_MODE_BASE_URL = "dev_mode_base_url"
    const val DEV_MODE_BASE_WEB_URL = "dev_mode_base_web_url"
}
