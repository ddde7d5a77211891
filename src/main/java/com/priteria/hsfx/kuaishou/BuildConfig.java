package com.priteria.hsfx.kuaishou;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.priteria.hsfx.kuaishou";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "login";
  public static final int VERSION_CODE = 15050;
  public static final String VERSION_NAME = "2.0.0";
}
