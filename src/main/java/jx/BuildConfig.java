package jx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.didi.speechsynthesizer";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.speechsynthesizer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 201815;
  public static final String VERSION_NAME = "2.0.18.15";
  public static final boolean IS_DEBUG = false;
  public static final int platfrom = 0;
}
