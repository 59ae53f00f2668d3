package jj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.modesettings.api";
  // Fields from product flavor: hh
  public static final String FLAVOR_HH = "hh";
  // Fields from product flavor: kf
  public static final String FLAVOR_KF = "kf";
}
