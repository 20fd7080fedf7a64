/*
 * Key-value storage keys for the dev-mode base and web URLs.
 */
package com.youdao.uclass.assistant.constant

object KVConsts {
    const val DEV_MODE_BASE_URL = "dev_mode_base_url"
    const val DEV_MODE_BASE_WEB_URL = "dev_mode_base_web_url"
}
