package l5;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.map.mapbase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "honghu";
  public static final boolean openDebugKit = false;
}
