/*
 * Supplies one process-wide logger for JVMTI code. Callers fetch it with getInstance, which lazily
 * creates a DefaultLogger at debug level unless setInstance installed another implementation.
 * DefaultLogger turns each call into a single message string, appending the first throwable's
 * stack trace. It then forwards that string to a logger obtained from the logging factory under
 * the names "jvmti" and "coverage".
 */
package hy;

import android.util.Log;

import com.didi.sdk.logging.LoggerFactory;

import app.log.Logger2;

/**
 * This class provides common logging of jvmti
 *
 */
public abstract class JvmtiLogger {

    public static volatile JvmtiLogger instance;

    public JvmtiLogger(int level) {
    }

    /**
     * Synchronized so concurrent first calls create only one default; after setInstance(null), the
     * next call builds a fresh default.
     */
    public static synchronized JvmtiLogger getInstance() {
        if (instance == null) {
            instance = new DefaultLogger(Log.DEBUG);
        }
        return instance;
    }

    public static synchronized void setInstance(JvmtiLogger logger) {
        instance = logger;
    }

    public abstract void verbose(String tag, String msg, Throwable... tr);

    public abstract void debug(String tag, String msg, Throwable... tr);

    public abstract void info(String tag, String msg, Throwable... tr);

    public abstract void warn(String tag, String msg, Throwable... tr);

    public abstract void error(String tag, String msg, Throwable... tr);

    public static class DefaultLogger extends JvmtiLogger {

        public final int level;
        public final Logger2 logger;

        /**
         * The base constructor keeps no level, so the level is stored here.
         */
        public DefaultLogger(int level) {
            super(level);
            this.level = level;
            this.logger = LoggerFactory.getLogger("jvmti", "coverage");
        }

        /**
         * Only tr[0] is used: format("boom", ex) gives "boom error:" followed by ex's stack trace,
         * and with no throwable the message is returned unchanged.
         */
        public final String format(String msg, Throwable... tr) {
            if (tr.length != 0) {
                msg += " error:" + Log.getStackTraceString(tr[0]);
            }
            return msg;
        }

        /**
         * The tag is not part of the output, and verbose text is written through the logger's
         * debug method.
         */
        @Override
        public void verbose(String tag, String msg, Throwable... tr) {
            msg = format(msg, tr);
            if (level <= Log.VERBOSE && tr.length >= 1) {
                Throwable t = tr[0];
            }
            logger.debug(msg);
        }

        @Override
        public void debug(String tag, String msg, Throwable... tr) {
            msg = format(msg, tr);
            if (level <= Log.DEBUG && tr.length >= 1) {
                Throwable t = tr[0];
            }
            logger.debug(msg);
        }

        @Override
        public void info(String tag, String msg, Throwable... tr) {
            msg = format(msg, tr);
            if (level <= Log.INFO && tr.length >= 1) {
                Throwable t = tr[0];
            }
            logger.info(msg);
        }

        @Override
        public void warn(String tag, String msg, Throwable... tr) {
            msg = format(msg, tr);
            if (level <= Log.WARN && tr.length >= 1) {
                Throwable t = tr[0];
            }
            logger.warn(msg);
        }

        @Override
        public void error(String tag, String msg, Throwable... tr) {
            msg = format(msg, tr);
            if (level <= Log.ERROR && tr.length >= 1) {
                Throwable t = tr[0];
            }
            logger.error(msg);
        }
    }

}
