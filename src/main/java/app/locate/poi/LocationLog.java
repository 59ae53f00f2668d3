/*
 * Static logging front end that forwards debug, info, warn and error calls to one shared logger,
 * skips verbose entirely, and turns every call into a no-op when that logger is missing.
 */
package app.locate.poi;

import app.log.Logger2;

public class LocationLog {
    public static Logger2 logger;

    static {
        // Any failure while getting the logger, including a missing class, is swallowed and leaves
        // logger null, so the methods below stay silent.
        try {
            logger = com.didi.sdk.logging.LoggerFactory.getLogger("locbusiness");
        } catch (Throwable ignored) {
        }
    }

    public static void verbose(String format, Object... args) {
    }

    public static void debug(String format, Object... args) {
        Logger2 instance = logger;
        if (instance != null) {
            instance.debug(format, args);
        }
    }

    public static void info(String format, Object... args) {
        Logger2 instance = logger;
        if (instance != null) {
            instance.info(format, args);
        }
    }

    public static void warn(String format, Object... args) {
        Logger2 instance = logger;
        if (instance != null) {
            instance.warn(format, args);
        }
    }

    public static void error(String format, Object... args) {
        Logger2 instance = logger;
        if (instance != null) {
            instance.error(format, args);
        }
    }
}
