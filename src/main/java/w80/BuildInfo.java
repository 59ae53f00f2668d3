/*
 * Compile-time constants that describe this release build, its application id, flavor and version.
 */
package w80;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.example.fleet.driver";
    public static final String FLAVOR = "hundredthirteen64";
    public static final int VERSION_CODE = 1201270001;
    public static final String VERSION_NAME = "1.27.0";
    public static final boolean DEBUG = false;
}
