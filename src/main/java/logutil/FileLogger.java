/*
 * Appends INFO, WARN and ERROR log lines to one text file per day in a given directory, doing the
 * file I/O on a single background HandlerThread. The constructor stores the directory and starts
 * the worker. info, warn and error format a line on the caller's thread with formatLine, then
 * writeLine posts it to the worker, which opens the current day's file in append mode and writes
 * it as UTF-8. logDir and handler are static, so every instance shares one directory and one
 * worker. The other Logger2 methods do nothing or return fixed answers.
 */
package logutil;

import android.os.Handler;
import android.os.HandlerThread;

import com.didi.sdk.logging.HeaderType;
import com.didi.sdk.logging.Level;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.log.Logger2;

public class FileLogger implements Logger2 {
    /**
     * SimpleDateFormat is not thread-safe; formatLine runs on the caller's thread, so it formats
     * under timeFormat's lock, while buildLogFile runs on the worker.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Shared by all instances; each constructor call overwrites it, so the last directory given
     * wins for every later write.
     */
    public static File logDir = null;
    /**
     * Non-null only while the worker runs; the logging methods and writeLine test it before
     * posting.
     */
    public static Handler handler = null;

    /**
     * A second instance reuses the running worker, because startWorker only creates a thread when
     * handler is null.
     */
    public FileLogger(File logDir) {
        FileLogger.logDir = logDir;
        startWorker();
    }

    public static File buildLogFile() {
        // Example: a line logged on 5 March 2024 goes to "_draritix_20240305.txt", so the file
        // rolls over at midnight in the default time zone.
        return new File(logDir, "_draritix_" + dateFormat.format(new Date()) + ".txt");
    }

    public static File getCurrentLogFile() {
        return buildLogFile();
    }

    /**
     * Returns null when level or format is null, or when formatting throws, for example a "%d"
     * format given a String argument. Example: Level.WARN with "%s %s", "a", "b" at 14:03:07.250
     * gives "14:03:07.250 W/a b", the level reduced to its first letter.
     */
    public static String formatLine(Level level, String format, Object... args) {
        if (level == null || format == null) {
            return null;
        }
        try {
            String time;
            synchronized (timeFormat) {
                time = timeFormat.format(new Date());
            }
            return time + " " + level.name().charAt(0) + "/" + String.format(Locale.getDefault(), format, args);
        } catch (Exception ex) {
            return null;
        }
    }

    public static void writeLine(final String line) {
        // Lines logged after stopWorker has run are dropped.
        final Handler h = handler;
        // A null line from formatLine still gets posted; writer.write then throws and the catch
        // swallows it, so nothing is written.
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    // Each line reopens the file and asks for its name again, so the daily
                    // rollover needs no extra state.
                    fos = new FileOutputStream(getCurrentLogFile(), true);
                    OutputStreamWriter writer = new OutputStreamWriter(fos, "utf-8");
                    writer.write(line);
                    writer.write("\n");
                    writer.flush();
                    // Closing the writer also closes fos. The finally closes fos again for the
                    // case where an earlier step threw before this line.
                    writer.close();
                } catch (Exception ignored) {
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    public static void stopWorker() {
        if (handler != null) {
            // Pending writes are removed before the looper quits, so queued lines are discarded
            // rather than written.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            // Clearing the field lets a later startWorker create a fresh thread.
            handler = null;
        }
    }

    public static void startWorker() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("DrariTixFileLoggerThread");
            thread.start();
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
            // Handler is bound to a live queue.
            handler = new Handler(thread.getLooper());
        }
    }

    @Override
    public String getName() {
        return "TrackFileLogger";
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public void setHeaderType(HeaderType headerType) {
    }

    @Override
    public HeaderType getHeaderType() {
        // No header type is stored, and setHeaderType ignores its argument.
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void logException(String message, Throwable throwable) {
    }

    @Override
    public void logError(String message, Throwable throwable) {
    }

    @Override
    public void logWarning(String message, Throwable throwable) {
    }

    @Override
    public void logEvent(String category, Map<?, ?> kvs) {
    }

    @Override
    public void recordEvent(String category, Map<?, ?> kvs) {
    }

    @Override
    public void sendEvent(String category, Map<?, ?> kvs) {
    }

    @Override
    public void trackEvent(String category, Map<?, ?> kvs) {
    }

    @Override
    public void reportEvent(String category, Map<?, ?> kvs) {
    }

    @Override
    public void log(String format, Object... args) {
    }

    @Override
    public void trace(String format, Object... args) {
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isVerboseEnabled() {
        // verbose does nothing either way; debug reports enabled but is also a no-op.
        return false;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public void verbose(String format, Object... args) {
    }

    @Override
    public void debug(String format, Object... args) {
    }

    @Override
    public void notice(String format, Object... args) {
    }

    @Override
    public void info(String format, Object... args) {
        // Writes only when both the worker and a directory are present; otherwise the call is a
        // no-op.
        if (handler != null && logDir != null) {
            writeLine(formatLine(Level.INFO, format, args));
        }
    }

    @Override
    public void warn(String format, Object... args) {
        if (handler != null && logDir != null) {
            writeLine(formatLine(Level.WARN, format, args));
        }
    }

    @Override
    public void warn(String s, Throwable throwable) {
        if (handler != null && logDir != null) {
            // The throwable is not written; only the message is kept, as it stands.
            writeLine(formatLine(Level.WARN, s == null ? null : "%s", s));
        }
    }

    @Override
    public void error(String format, Object... args) {
        if (handler != null && logDir != null) {
            writeLine(formatLine(Level.ERROR, format, args));
        }
    }

    @Override
    public void error(String s, Throwable throwable) {
        if (handler != null && logDir != null) {
            // The message is passed as an argument to "%s" rather than used as the format, so text
            // such as "100%" prints as it stands instead of failing to format.
            writeLine(formatLine(Level.ERROR, s == null ? null : "%s", s));
        }
    }

    @Override
    public void fatal(String format, Object... args) {
    }

    @Override
    public void alert(String format, Object... args) {
    }
}
