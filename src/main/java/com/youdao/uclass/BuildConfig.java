package com.youdao.uclass;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.youdao.uclass";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1200100;
  public static final String VERSION_NAME = "2.0.1";
}
