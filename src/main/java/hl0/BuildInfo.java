/*
 * Compile-time constants describing a release build with debugging disabled.
 */
package hl0;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "xcrash.lib";
    public static final String BUILD_TYPE = "release";
}
