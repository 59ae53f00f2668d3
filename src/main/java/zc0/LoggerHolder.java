/*
 * Keeps one shared Logger2 in a static field and forwards warn and info templates to it. Calls
 * made while no logger is set are dropped silently.
 */
package zc0;

public class LoggerHolder {
    public static Logger2 logger;

    public static void setLogger(Logger2 logger) {
        LoggerHolder.logger = logger;
    }

    public static void warn(String template, Object... args) {
        if (logger != null) {
            logger.warn(template, args);
        }
    }

    public static void info(String template, Object... args) {
        if (logger != null) {
            logger.info(template, args);
        }
    }
}
