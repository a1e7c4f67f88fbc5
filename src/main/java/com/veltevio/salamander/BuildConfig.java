package com.veltevio.salamander;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.veltevio.salamander.uc";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "a1000002";
  public final static int VERSION_CODE = 2200;
  public final static String VERSION_NAME = "2.2.0.0";
}
