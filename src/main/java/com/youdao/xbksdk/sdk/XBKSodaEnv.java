/*
 * Shared static connection settings; XBKSodaSDK prefixes user ids with MEDIA_PREFIX for both media
 * and signal logins.
 */
package com.youdao.xbksdk.sdk;

public class XBKSodaEnv {
  public static String LBS_ADDR_PROD = "media-lbs.example:8002";
  public static String MEDIA_PREFIX = "uclass.live.";
  public static String SIGNAL_PREFIX = "uclass.live.sync";
}
