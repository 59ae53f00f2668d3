package log.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Loggers {

    public static LoggerFactory loggerFactory;

    /**
     * Setup the global logger factory that produces all loggers.
     *
     * <p>This method can be called multiple times to change the root logger factory. When the
     * global logger factory is in place, invoke {@link #getLogger(String)} method
     * to get the logger that is ready to use.
     *
     * @param factory The {@link LoggerFactory} to use, or null to use the default one.
     */
    public static void setLoggerFactory(@Nullable LoggerFactory factory) {
        // Passing null makes the next getLogger call install the default factory.
        loggerFactory = factory;
    }

    /**
     * Return a {@link Logger} instance.
     *
     * <p>The factory set by {@link #setLoggerFactory(LoggerFactory)}
     * will be used to create the Logger instance. If no factory has been
     * set up, a default implementation will be used.
     *
     * @param tag the tag to identify the source of a log message.
     */
    @NonNull
    public static Logger getLogger(String tag) {
        Logger logger = null;
        // A factory that returns null also falls back to the default logger.
        if (loggerFactory != null) {
            logger = loggerFactory.createLogger(tag);
        }
        if (logger != null) {
            return logger;
        }

        return createDefaultLogger(tag);
    }

    @NonNull
    public static Logger createDefaultLogger(String tag) {
        // When no factory is set, the default factory becomes the global one, so later getLogger
        // calls use it until setLoggerFactory is called again.
        LoggerFactory defaultLoggerFactory = tagk -> new logimpl.DefaultLogger(tagk);
        if (loggerFactory == null) {
            loggerFactory = defaultLoggerFactory;
        }
        return defaultLoggerFactory.createLogger(tag);
    }
}
