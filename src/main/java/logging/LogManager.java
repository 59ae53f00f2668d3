package logging;

import logger.DefaultLogger;

/**
 * Where the face SDK's log lines go: the logger set here (the default one until a host sets its
 * own).
 */
public final class LogManager {

    private static DefaultLogger logger = new DefaultLogger();

    private LogManager() {
    }

    public static void setLogger(DefaultLogger newLogger) {
        logger = newLogger;
    }

    public static void log(String tag, String message) {
        logger.log(tag, message);
    }
}
