/*
 * Build-time constants for this library: debug off, release build type, its package name and two
 * flavor identifiers.
 */
package zl;

public final class BuildInfo {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.ralbera.api";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR_HH = "hh";

    public static final String FLAVOR_KF = "kf";
}
