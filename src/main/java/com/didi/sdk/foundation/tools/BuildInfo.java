/*
 * Compile-time build constants: a debug switch, the build type, two flavor name strings and the
 * library package name.
 */
package com.didi.sdk.foundation.tools;

public final class BuildInfo {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR_KF = "kf";

    public static final String FLAVOR_HH = "hh";

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.tools";
}
