package ey;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.tools.jvmti.libcoverage";
  public static final String BUILD_TYPE = "release";
}
