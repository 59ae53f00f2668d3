/*
 * Compile-time build flags for this library: a release build with debug and log output both
 * switched off.
 */
package z6;

public final class PoiBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.map.sug";
    public static final boolean DEBUG = false;
    public static final boolean SHOWLOG = false;
    public static final String BUILD_TYPE = "release";

}
