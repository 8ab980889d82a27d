package com.sysarel.directionsapi;

import okhttp3.logging.HttpLoggingInterceptor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sysarel.directionsapi";
  public static final String BUILD_TYPE = "release";
  public static final String DIRECTIONS_API_BASE_URL = "https://api.codezap.io/v1/";
  public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;
}
