/*
 * Static logging front end: each level method forwards to the shared logger only when ApolloConfig
 * reports logging enabled and a logger has been installed; otherwise the message is dropped. init
 * installs a TrackLoggerAdapter once, so calls made before it runs are lost.
 */
package j50;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.ITrackerContext;

import q50.ApolloConfig;

/**
 * 埋点日志
 */
public class TrackLog {
    /**
     * These tags are public and non-final, so any code can reassign them.
     */
    public static String TAG_INTERFACE = "interface";
    public static String TAG_RISK = "risk";
    public static String TAG_HEART_BEAT = "heartBeat";
    public static String TAG_DISTRACT = "distraction";
    public static String TAG_OTHER = "other";
    public static String TAG_APOLLO = "Apollo";
    public static String TAG_NETWORK = "network";
    public static String TAG_JOLT = "jolt";


    /**
     * Public and mutable, so a caller may install its own TrackLogger; init leaves any non-null
     * value untouched.
     */
    public static TrackLogger logger;

    public static void info(String msg) {
        if (ApolloConfig.isLogEnabled() && logger != null) {
            logger.info(msg);
        }
    }

    public static void trace(String msg) {
        if (ApolloConfig.isLogEnabled() && logger != null) {
            logger.trace(msg);
        }
    }

    public static void error(String msg) {
        if (ApolloConfig.isLogEnabled() && logger != null) {
            logger.error(msg);
        }
    }

    public static void warn(String msg) {
        if (ApolloConfig.isLogEnabled() && logger != null) {
            logger.warn(msg);
        }

    }

    public static void logFeature(String feature, String funName, String msg) {

        if (ApolloConfig.isLogEnabled() && logger != null) {
            logger.logFeature(feature, funName, msg);
        }


    }

    public static void debug(String msg) {
        if (ApolloConfig.isLogEnabled() && logger != null) {
            logger.debug(msg);
        }

    }

    public static void init(ITrackerContext context) {
        if (context == null) {
            return;
        }
        // No logger is created for the designated-driver app source, so for that source every log
        // call stays a no-op unless a logger is assigned directly.
        if (logger == null && context.getAppSource() != AppSource.DIDI_DESIGNATED_DRIVER) {
            logger = new TrackLoggerAdapter();
        }

    }
}
