/*
 * Compile-time constants describing a release build of the library, with debugging turned off.
 */
package l0;

public final class LibraryBuildConfig {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.commoninterfacelib";

    public static final String BUILD_TYPE = "release";
}
