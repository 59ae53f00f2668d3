package imageloader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.tools.imageloader";
    public static final String FLAVOR_HH = "hh";

    public static final String FLAVOR_KF = "kf";
    public static final String BUILD_TYPE = "release";
}
