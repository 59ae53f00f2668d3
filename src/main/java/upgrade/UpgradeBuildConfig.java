/*
 * Holds constant build metadata for the upgrade library: build type, debug flag, library package
 * name and SDK version.
 */
package upgrade;

public final class UpgradeBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.upgrade";
    public static final String SDK_VERSION = "2.2.48-androidx";
}
