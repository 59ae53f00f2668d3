/*
 * Sends tagged log lines to PoiLog at a chosen level. With the format flag set, it also copies the
 * line to an optional in-app Appender. That copy is made only in debug builds and only while sink
 * is set: it is timestamped on the calling thread and then posted to the main looper, so the
 * Appender is always called on the main thread. PoiLog's debug and enabled switches are set once,
 * when the class loads.
 */
package df0;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didichuxing.apollo.sdk.Apollo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志分发
 */
public class LogDispatcher {

    /**
     * Bound to the main looper, so posted appends run on the UI thread whatever thread logged.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        PoiLog.setDebugEnabled(BuildConfig.DEBUG);
        // The remote toggle is read once, at class load; later changes to it do not reach PoiLog
        // until the process restarts.
        boolean logEnabled = Apollo.getToggle("draritix_log_enable_switch").allow();
        PoiLog.setEnabled(logEnabled);
    }

    public static void info(String tag, String text) {
        debug(tag, text, false);
    }

    /**
     * Despite its name, this writes through PoiLog.info; the wrapper methods below pass
     * format=false, so only calls made directly with true reach the sink.
     */
    public static void debug(String tag, String text, boolean format) {
        PoiLog.info(tag, text);
        if (format) {
            appendLine(tag, text);
        }
    }

    public static void warn(String tag, String text) {
        warnLog(tag, text, false);
    }

    public static void verbose(String tag, String text) {
        verboseLog(tag, text, false);
    }

    public static void verboseLog(String tag, String text, boolean format) {
        PoiLog.verbose(tag, text);
        if (format) {
            appendLine(tag, text);
        }
    }

    public static void warnLog(String tag, String text, boolean format) {
        PoiLog.warn(tag, text);
        if (format) {
            appendLine(tag, text);
        }
    }

    public static void trace(String tag, String text, boolean format) {
        PoiLog.debug(tag, text);
        if (format) {
            appendLine(tag, text);
        }

    }

    public static void traceLog(String tag, String text) {
        trace(tag, text, false);
    }

    public static void error(String tag, String text, Throwable throwable) {
        errorLog(tag, text, throwable, false);
    }

    /**
     * Errors go to the sink through appendToBuffer so that the throwable's stack trace is appended
     * as well.
     */
    public static void errorLog(String tag, String text, Throwable throwable, boolean format) {
        PoiLog.errorWithThrowable(tag, throwable, text);
        if (format) {
            appendToBuffer(tag, text, throwable);
        }
    }

    public static void appendLine(String tag, String text) {
        appendToBuffer(tag, text, null);
    }

    /**
     * Everything outside the posted Runnable runs on the caller's thread, so the time stamp
     * records when the line was logged rather than when the main thread delivered it.
     */
    public static void appendToBuffer(final String tag, final String text, final Throwable throwable) {
        if (BuildConfig.DEBUG && sink != null) {
            final String time;
            // SimpleDateFormat is not thread-safe, so each format call takes a lock on the shared
            // instance.
            synchronized (timeFormat) {
                time = timeFormat.format(new Date());
            }
            final String line = "[" + tag + "] " + text + "\n";
            final String throwableText = throwable != null ? "Throwable=" + Log.getStackTraceString(throwable) + "\n" : "";
            // A line such as "[Tag] text\n" is posted with a prefix like "#12:34:56.789 " and,
            // when a throwable is given, a "Throwable=" line followed by its stack trace.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The sink is read again on the main thread because it may have been cleared
                    // after the post was made.
                    if (getSink() != null) {
                        getSink().append(time + line + throwableText);
                    }
                }
            });
        }
    }

    /**
     * Public and unsynchronized; setting it to null stops new appends, and any already posted are
     * skipped by the check in the Runnable.
     */
    public static Appender sink;

    public static Appender getSink() {
        return sink;
    }

    /**
     * The leading '#' and trailing space are literal characters that frame each time stamp.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("#HH:mm:ss.SSS ", Locale.getDefault());

    public interface Appender {
        void append(CharSequence text);
    }

    /**
     * 设置日志保存文件
     *
     * @param file 保存文件
     */
    public static void setLogFile(File file) {
        PoiLog.setLogDirectory(file);
    }

    public static void debugWithPrefix(String tag, String text) {
        // The tag gets "maplog: " appended, so "Poi" is logged as "Poimaplog: ", at PoiLog's
        // verbose level.
        debugLog(tag + "maplog: ", text, false);
    }

    public static void debugLog(String tag, String text, boolean format) {
        PoiLog.verbose(tag, text);
        if (format) {
            appendLine(tag, text);
        }
    }

}
