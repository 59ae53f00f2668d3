/*
 * Fixed build constants for the library: debug off, release build type and its version name.
 */
package jvmti;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.tools.jvmti";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "0.0.1.4";
}
