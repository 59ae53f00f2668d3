package zenvoro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.nav.driving.zenvoro.base";
  public static final String BUILD_TYPE = "release";
}
