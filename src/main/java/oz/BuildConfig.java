package oz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.dfbasesdk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.5.33";
}
