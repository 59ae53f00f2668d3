/*
 * Holds compile-time build constants: debug off, a release build type, the library package name
 * and two flavor names.
 */
package app.track;

public final class OmegaBuildConfig {
    public static final boolean DEBUG=false;

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.omega";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_HH = "hh";
    public static final String FLAVOR_KF = "kf";
}
