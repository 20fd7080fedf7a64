package com.youdao.uclass.account.constant

// KV key
object KVConsts {
    // url 地址存储
    const val DEV_MODE_BASE_URL = "dev_mode_base_url"
    /**
     * Keys for the dev-mode web base URL, kept apart from the API base URL key above.
     */
    const val DEV_MODE_BASE_WEB_URL = "dev_mode_base_web_url"

}
