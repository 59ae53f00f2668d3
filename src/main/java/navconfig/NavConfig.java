package navconfig;

/**
 * Where the navigation SDK writes its logs: a directory per trace (order) and a path key.
 */
public final class NavConfig {
    private static volatile String logDir = "";
    private static volatile String logPath = "";

    /** Whether the guidance view may show the map's logo and scale (off unless a run turns it on). */
    public static volatile boolean logoScaleEnabled;

    private NavConfig() {
    }

    public static void setLogDir(String dir) {
        logDir = dir == null ? "" : dir;
    }

    public static String getLogDir() {
        return logDir;
    }

    public static void setLogPath(String path) {
        logPath = path == null ? "" : path;
    }

    public static String getLogPath() {
        return logPath;
    }

    public static boolean isLogoScaleEnabled() {
        return logoScaleEnabled;
    }

    /** Where a car-pool check-time offer counts down: 1 on the confirm button, else on cancel. */
    public static volatile int carpoolCountDownMode;

    public static int getCarpoolCountDownMode() {
        return carpoolCountDownMode;
    }
}
