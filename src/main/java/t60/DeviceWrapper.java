/*
 * Static logging helpers that all write through one shared Logger2 instance; the f variants build
 * the text with String.format first.
 */
package t60;

import app.log.Logger2;

public class DeviceWrapper {
    public static final Logger2 LOG = com.didi.sdk.logging.LoggerFactory.getLogger(
            "Rabbit", "Carrot_Log");

    public static void logInfo(String tag, String log) {
        LOG.info(tag, log);
    }

    public static void logDebugf(String tag, String format, Object... args) {
        LOG.debug(tag, String.format(format, args));
    }

    public static void logInfof(String tag, String format, Object... args) {
        LOG.info(tag, String.format(format, args));
    }

    /**
     * Joins the class name and message with two spaces and uses the single-argument warn, which
     * takes no tag.
     */
    public static void logWarn(String className, String msg) {
        LOG.warn(className + "  " +msg);
    }
}
