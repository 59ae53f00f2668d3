/*
 * Routes tagged log lines at four levels through one shared logger, dropping those below a minimum
 * level read once from a remote toggle when the class loads. Every public entry point funnels into
 * printLog, and the several method names per level behave identically.
 */
package n8;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import app.log.Logger2;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class MapRouterLog {
    // Apollo toggle that carries the minimum log level.
    public static final String LOG_LEVEL_TOGGLE = "maprouterv2_bamai_log_level";
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    /**
     * Set only by the static block: the toggle's "level" parameter when the toggle is allowed,
     * otherwise 4, so by default debug lines are dropped while info, warn and error pass.
     */
    public static int minLevel;
    public static volatile boolean enabled = false;
    public static Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger("logback", "maprouter2");
    static {
        IToggle toggle = Apollo.getToggle(LOG_LEVEL_TOGGLE);
        if (toggle.allow()) {
            // A missing "level" parameter also yields 4; for example, a level of 5 silences debug
            // and info while warnings and errors still reach the logger.
            minLevel = toggle.getExperiment().getParam("level", 4);
        } else {
            minLevel = 4;
        }
    }

    public static void setEnabled(boolean paramBoolean) {
        enabled = paramBoolean;
    }

    public static void logDebug(String paramString1, String paramString2) {
        printLog(3, paramString1, paramString2);
    }

    public static void logInfo(String paramString1, String paramString2) {
        printLog(4, paramString1, paramString2);
    }

    public static void logWarn(String paramString1, String paramString2) {
        printLog(5, paramString1, paramString2);
    }

    public static void logError(String paramString1, String paramString2) {
        printLog(6, paramString1, paramString2);
    }

    /** An info line (the map scenes' short name). */
    public static void info(String tag, String message) {
        printLog(4, tag, message);
    }

    /** An error line (the map scenes' short name). */
    public static void error(String tag, String message) {
        printLog(6, tag, message);
    }

    /** A warning line. */
    public static void logWarning(String tag, String message) {
        printLog(5, tag, message);
    }

    /** An info line (as the guidance panels log). */
    public static void log(String tag, String message) {
        printLog(4, tag, message);
    }

    /** An error line without a throwable (as the waiting-order scene logs its start and stop). */
    public static void logException(String tag, String message) {
        printLog(6, tag, message);
    }

    /**
     * The writer gets the throwable's message first and then its stack trace, which starts with
     * the throwable's toString, so the message normally shows again at the head of the trace; a
     * null message is appended as the text "null".
     */
    public static void logException(String paramString1, Throwable paramThrowable) {
        CharArrayWriter localCharArrayWriter = new CharArrayWriter();
        localCharArrayWriter.append(paramThrowable.getMessage());
        PrintWriter localPrintWriter = new PrintWriter(localCharArrayWriter);
        paramThrowable.printStackTrace(localPrintWriter);
        // Closing flushes the trace into the CharArrayWriter before toString reads it.
        localPrintWriter.close();
        printLog(6, paramString1, localCharArrayWriter.toString());
    }

    /**
     * Levels follow the Android log priorities 3 to 6; any other value matches no case and logs
     * nothing. Output looks like "E/[tag] : message".
     */
    public static void printLog(int paramInt, String paramString1, String paramString2) {
        switch (paramInt) {
        case 3:
            if (paramInt >= minLevel) {
                logger.debug("D/[" + paramString1 + "] : " + paramString2);
            }
            break;

        case 4:
            if (paramInt >= minLevel) {
                logger.info("I/[" + paramString1 + "] : " + paramString2);
            }
            break;

        case 5:
            if (paramInt >= minLevel) {
                logger.warn("W/[" + paramString1 + "] : " + paramString2);
            }
            break;

        case 6:
            if (paramInt >= minLevel) {
                logger.error("E/[" + paramString1 + "] : " + paramString2);
            }
            break;
        }
    }
}
