package z7;

/**
 * Fixed release settings for the SDK library; DEBUG is always false here.
 */
public final class SdkBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.nav.sdk";
    public static final boolean DEBUG = false;

    /**
     * The name of the build type used to produce this build.
     */
    public static final String BUILD_TYPE = "release";

}
