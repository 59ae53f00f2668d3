/*
 * Static logging front end for the SDK. Each level helper goes through safeLog into log, which
 * forwards INFO, WARN and ERROR messages to one shared Logger2. That logger comes from
 * LoggerFactory in the static initializer, and setLogDir can replace it with a FileLogger when
 * external logging is off. The enabled flag gates all forwarding, and exceptions from the logger
 * are swallowed.
 */
package com.didi.trackupload.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import app.log.Logger2;

public class TrackLog {

    public static final String TAG = "TrackSDK";
    public static final String SUB_TAG = "tracksdk";

    /**
     * Read once when the class loads; while it is true, setLogDir leaves the factory logger in
     * place.
     */
    public static final boolean externalLogger;
    /**
     * Stays null if the factory call throws, and then log returns without output until setLogDir
     * installs a FileLogger.
     */
    public static Logger2 logger = null;
    public static boolean enabled = true;

    public static boolean consoleEnabled = false;

    static {
        externalLogger = TrackUtils.isExternalLogEnabled();
        try {
            if (externalLogger) {
                logger = com.didi.sdk.logging.LoggerFactory.getLogger(TAG, SUB_TAG);
            } else {
                logger = com.didi.sdk.logging.LoggerFactory.getLogger(TAG);
            }
        } catch (Throwable t) {
        }
    }


    /**
     * DEBUG and VERBOSE are below INFO, so log drops these calls.
     */
    public static void debug(String tag, String format) {
        safeLog(Log.DEBUG, null, tag, format);
    }

    public static void verbose(String tag, String format) {
        safeLog(Log.VERBOSE, null, tag, format);
    }

    public static void info(String tag, String format) {
        safeLog(Log.INFO, null, tag, format);
    }

    public static void error(String tag, String format) {
        safeLog(Log.ERROR, null, tag, format);
    }

    /**
     * With no tag, the forwarded line begins with "null " because log concatenates the tag as it
     * is.
     */
    public static void error(Throwable t) {
        safeLog(Log.ERROR, t, null, null);
    }

    public static void warn(String tag, String format) {
        safeLog(Log.WARN, null, tag, format);
    }

    public static void warn(Throwable t) {
        safeLog(Log.WARN, t, null, null);
    }

    public static void warn(String tag, Throwable t) {
        safeLog(Log.WARN, t, tag, null);
    }

    public static void error(String tag, Throwable t) {
        safeLog(Log.ERROR, t, tag, null);
    }

    /**
     * The first argument is passed on as the tag and the last as the message.
     */
    public static void error(String format, Throwable t, String args) {
        safeLog(Log.ERROR, t, format, args);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }


    public static void setConsoleEnabled(boolean enable) {
        consoleEnabled = enable;
    }

    /**
     * Catches exceptions thrown by log or by the logger so that logging never breaks the caller;
     * Errors still propagate.
     */
    public static void safeLog(int level, Throwable tr, String tag, String msg) {
        try {
            log(level, tr, tag, msg);
        } catch (Exception e) {
        }
    }

    public static void log(int level, Throwable tr, String tag, String msg) {
        // An empty message with no throwable is dropped, while a throwable alone is logged with an
        // empty message.
        if (TextUtils.isEmpty(msg) && tr == null) {
            return;
        }
        if (msg == null) {
            msg = "";
        }
        // only info level and above are forwarded to the logger
        if (enabled && level >= Log.INFO) {
            if (logger == null) {
                return;
            }
            String line = tag + " " + msg;
            // Levels at or above INFO that have no case here, such as ASSERT, pass the check but
            // write nothing.
            switch (level) {
                case Log.INFO:
                    logger.info(line);
                    break;
                case Log.WARN:
                    if (tr == null) {
                        logger.warn(line);
                    } else {
                        logger.warn(line, tr);
                    }
                    break;
                case Log.ERROR:
                    if (tr == null) {
                        logger.error(line);
                    } else {
                        logger.error(line, tr);
                    }
                    break;
            }
        }
    }

    public static void setLogDir(File dir) {
        if (externalLogger) return;
        // A missing path or a path to a plain file keeps the current logger.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            logger = new FileLogger(dir);
        }
    }


    public static TagInfo buildCallerInfo(String format) {
        TagInfo tagInfo = new TagInfo();
        // Index 5 is taken as the caller's frame. It depends on the exact number of calls between
        // getStackTrace and the user code, so adding or removing a wrapper shifts it.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces != null && traces.length > 5) {
            StackTraceElement aCaller = traces[5];
            String className = aCaller.getClassName();
            if (!TextUtils.isEmpty(className)) {
                String fileName = aCaller.getFileName();
                if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.indexOf("."));
                } else {
                    fileName = "";
                }
                tagInfo.tag = TextUtils.isEmpty(fileName) ? className.substring(className.lastIndexOf(".") + 1, className.length()) : fileName;
                tagInfo.msg = " (" + aCaller.getFileName() + ":" + aCaller.getLineNumber() + ") ";
            }
        }
        // A non-empty argument overrides the derived tag but keeps the derived msg.
        if (!TextUtils.isEmpty(format)) {
            tagInfo.tag = format;
        }
        return tagInfo;
    }

    public static class TagInfo {

        /**
         * Empty defaults mean a stack that is too short, or a frame without a class name, returns
         * an empty tag and msg unless format is given.
         */
        public String tag = "";
        public String msg = "";

        public TagInfo() {
        }

        public TagInfo(String tag, String msg) {
            this.tag = tag;
            this.msg = msg;
        }

    }

}
