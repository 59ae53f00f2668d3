package logging;

import com.didi.sdk.business.api.AppLogger;

/**
 * The log of the app's SDK modules, over {@link AppLogger}: the static forms take a tag and the
 * message parts (a Throwable among them adds its stack trace); the instance forms (d, i, e, print)
 * do the same for callers that hold the logger.
 */
public final class Logger {

    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static Logger instance() {
        return INSTANCE;
    }

    /** The tag of a module's lines. */
    public static String tag(String module) {
        return module;
    }

    public static void log(Object... parts) {
        AppLogger.getInstance().info(parts);
    }

    public static void logWithTag(Object... parts) {
        AppLogger.getInstance().info(parts);
    }

    public static void logMessage(Object... parts) {
        AppLogger.getInstance().info(parts);
    }

    public static void info(Object... parts) {
        AppLogger.getInstance().info(parts);
    }

    public static void debug(Object... parts) {
        AppLogger.getInstance().debug(parts);
    }

    public static void error(Object... parts) {
        AppLogger.getInstance().error(parts);
    }

    public static void logError(Object... parts) {
        AppLogger.getInstance().error(parts);
    }

    public void d(Object... parts) {
        AppLogger.getInstance().debug(parts);
    }

    public void i(Object... parts) {
        AppLogger.getInstance().info(parts);
    }

    public void e(Object... parts) {
        AppLogger.getInstance().error(parts);
    }

    public void print(Object... parts) {
        AppLogger.getInstance().info(parts);
    }
}
