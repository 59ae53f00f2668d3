package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The location module's own log lines (tag "LocSDK"): to logcat, and once the manager has set it up
 * (init, or setLogDir), to the day's file "locsdk_yyyyMMdd.log" in its log folder. Lines of the
 * debug level are written only while the SDK's debug log is on; setLogEnabled(false) keeps all but
 * forceLog lines out of the file.
 */
public final class LogHelper {
    public static final String TAG = "LocSDK";

    private static final Object LOCK = new Object();
    private static volatile boolean enabled = true;
    private static File logDir;
    private static File logFile;
    private static Writer writer;

    private LogHelper() {
    }

    public static void setLogEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /** The folder the day's log file goes to. */
    public static void setLogDir(File dir) {
        synchronized (LOCK) {
            logDir = dir;
            closeWriter();
        }
    }

    /** Sets the log folder up under the app's files, unless one was set already. */
    public static void init(Context context) {
        synchronized (LOCK) {
            if (logDir == null && context != null) {
                logDir = new File(context.getFilesDir(), "locsdk_log");
            }
        }
    }

    /** Closes the log file; the next line opens it again. */
    public static void release() {
        synchronized (LOCK) {
            closeWriter();
        }
    }

    /** The file lines go to now, or null with no log folder. */
    public static File getLogFile() {
        synchronized (LOCK) {
            return logDir == null ? null : new File(logDir, fileName());
        }
    }

    public static void writeLog(String message) {
        write(Log.INFO, message, false);
    }

    public static void log(String message) {
        write(Log.INFO, message, false);
    }

    public static void forceLog(String message) {
        write(Log.INFO, message, true);
    }

    public static void logDebug(String message) {
        if (Utils.isDebugLog()) {
            write(Log.DEBUG, message, false);
        }
    }

    public static void debug(String message) {
        logDebug(message);
    }

    public static void d(String message) {
        logDebug(message);
    }

    public static void logInfo(String message) {
        write(Log.INFO, message, false);
    }

    public static void info(String message) {
        logInfo(message);
    }

    public static void i(String message) {
        logInfo(message);
    }

    public static void logWarn(String message) {
        write(Log.WARN, message, false);
    }

    public static void warn(String message) {
        logWarn(message);
    }

    /** A line that is written as a warning when flagged, else as information. */
    public static void logWithFlag(String message, boolean flag) {
        write(flag ? Log.WARN : Log.INFO, message, false);
    }

    public static void error(String message) {
        write(Log.ERROR, message, false);
    }

    public static void e(String message) {
        error(message);
    }

    public static void logError(Throwable throwable) {
        error(Log.getStackTraceString(throwable));
    }

    private static void write(int level, String message, boolean force) {
        Log.println(level, TAG, String.valueOf(message));
        if (!enabled && !force) {
            return;
        }
        synchronized (LOCK) {
            if (logDir == null) {
                return;
            }
            try {
                File file = new File(logDir, fileName());
                if (writer == null || !file.equals(logFile)) {
                    closeWriter();
                    if (!logDir.exists() && !logDir.mkdirs()) {
                        return;
                    }
                    logFile = file;
                    writer = new FileWriter(file, true);
                }
                String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
                writer.write(time + " " + levelName(level) + " " + message + "\n");
                writer.flush();
            } catch (IOException e) {
                Log.w(TAG, "log file: " + e.getMessage());
                closeWriter();
            }
        }
    }

    private static String fileName() {
        return "locsdk_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log";
    }

    private static String levelName(int level) {
        switch (level) {
            case Log.DEBUG:
                return "D";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return "I";
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // the file is given up either way
            }
            writer = null;
            logFile = null;
        }
    }
}
