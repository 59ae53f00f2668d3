package fw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.security.diface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "acme";
  public static final String VERSION_NAME = "1.9.3";
}
