package com.fenmero.xw.imsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenmero.xw.imsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "proEvm";
  public static final int VERSION_CODE = 1353;
  public static final String VERSION_NAME = "2.3.15";
  // Fields from the variant
  public static final boolean LOG_DEBUG = false;
  public static final int SDK_APPID = 0;
  public static final boolean USE_CANARY = false;
}
