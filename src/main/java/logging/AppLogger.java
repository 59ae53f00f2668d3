/*
 * Process-wide singleton, held in a nested holder class, that hands out loggers from LoggerFactory
 * and reports a fixed INFO level.
 */
package logging;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerFactory;

import app.log.Logger2;

public class AppLogger {
    public Logger2 getLogger(String tag) {
        return LoggerFactory.getLogger(tag);
    }

    public Logger2 getNamedLogger(String name, String host) {
        return LoggerFactory.getNamedLogger(name, host);
    }

    public Level getLevel() {
        return Level.INFO;
    }

    public static AppLogger getInstance() {
        return Holder.getInstance();
    }

    public static final class Holder {
        /**
         * Created when Holder is initialized, which the JVM does once on first access, so
         * getInstance needs no locking.
         */
        public static final AppLogger INSTANCE = new AppLogger();

        public static AppLogger getInstance() {
            return INSTANCE;
        }
    }
}
