package com.velriren.mobile.zsgdy.oa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velriren.mobile.zsgdy.oa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "heer";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "3.2";
}
