package j40;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.security.ocr";
  public static final String BUILD_TYPE = "release";
  // Field from product flavor: didi
  public static final String FLAVOR = "didi";
  public static final String VERSION_NAME = "1.9.5";
}
