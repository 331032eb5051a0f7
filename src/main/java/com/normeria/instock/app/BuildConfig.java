package com.normeria.instock.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.normeria.instock.pato.staging";
  public static final String BUILD_TYPE = "debug";
  public static final String API_URL = "https://staging.inventory.example/api/mobile/";
  public static final int VERSION_CODE = 21050504;
  public static final String VERSION_NAME = "2.0.0-staging";
}
