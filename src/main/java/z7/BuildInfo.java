/*
 * Writes the library build version to the log under a fixed tag.
 */
package z7;

import n8.MapRouterLog;

public class BuildInfo {

    public static final String BUILD_VERSION = "0.0.2000.244";

    public static void logVersion() {
        MapRouterLog.logInfo("V_INFO_DRIVERS", "v" + "1:" + BUILD_VERSION);
    }
}
