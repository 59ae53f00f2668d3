package wt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.push_honor";
  public static final String BUILD_TYPE = "release";
}
