/*
 * Fixed build constants for a release build; none of them change at run time.
 */
package d30;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.pkg.download";
    public static final String SDK_VERSION = "1.9.4";
}
