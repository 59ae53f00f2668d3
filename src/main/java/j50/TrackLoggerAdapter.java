/*
 * Forwards every TrackLogger call to one static Logger2 named track, mapping each level to the
 * same-named method.
 */
package j50;

import app.log.Logger2;

/**
 * Log 的 适配类
 */
public class TrackLoggerAdapter implements TrackLogger {

    public static Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger("track", "track");

    @Override
    public void debug(String msg) {
        logger.debug(msg);
    }

    @Override
    public void error(String msg) {
        logger.error(msg);
    }

    @Override
    public void warn(String msg) {
        logger.warn(msg);
    }

    @Override
    public void logFeature(String feature, String funName, String msg) {
        // Joins the three parts with && and logs them at info level; for example, (ocr, scan, ok)
        // becomes ocr&&scan&&ok.
        logger.info(feature + "&&" + funName + "&&" + msg);
    }

    @Override
    public void trace(String msg) {
        logger.trace(msg);
    }

    @Override
    public void info(String msg) {
        logger.info(msg);
    }

}
