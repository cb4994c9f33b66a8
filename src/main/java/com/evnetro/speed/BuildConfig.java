package com.evnetro.speed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evnetro.speed";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ZhengShi";
  public static final int VERSION_CODE = 20200408;
  public static final String VERSION_NAME = "V1.5.1";
  public static final boolean LOG_DEBUG = false;
  public static final String HOST_PREFIX = "release";
}
