/*
 * Build constants for a release build with debugging off; as static final primitives and strings
 * they are inlined into callers at compile time.
 */
package r40;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.security.packeid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "didi";
    public static final String VERSION_NAME = "1.2.3";

}
