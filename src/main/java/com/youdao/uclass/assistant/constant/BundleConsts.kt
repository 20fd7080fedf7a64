/*
 * Intent extra keys for passing a page title and URL.
 */
package com.youdao.uclass.assistant.constant

object BundleConsts {
  const val TITLE = "title"
  const val URL = "url"
}
