package com.didi.sdk.business.core.carstatus.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.carstatus.api";
  public static final String BUILD_TYPE = "release";
  // Fields from product flavor: hh
  public static final String FLAVOR_HH = "hh";
  // Fields from product flavor: kf
  public static final String FLAVOR_KF = "kf";
}
