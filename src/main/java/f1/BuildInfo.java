/*
 * Fixed build flags: library package name, release build type, debugging off.
 */
package f1;

public final class BuildInfo {
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.flp";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
