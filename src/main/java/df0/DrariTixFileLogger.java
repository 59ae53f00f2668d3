/*
 * Appends selected log messages to a text file per day, doing the disk work on one background
 * thread. Info, warn and error messages become lines holding the time, a level letter and the
 * formatted text, and the other logging methods do nothing. The directory and the handler are
 * static, so every instance shares them, and each constructor call replaces the directory. Each
 * write reopens the day's file in append mode as UTF-8 and closes it again.
 */
package df0;

import android.os.Handler;
import android.os.HandlerThread;

import app.log.Logger2;
import com.didi.sdk.logging.HeaderType;
import com.didi.sdk.logging.Level;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DrariTixFileLogger implements Logger2 {
    /**
     * Used only to build the date part of the file name.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static Handler handler;

    /**
     * Serves as the parent directory of the dated log files.
     */
    public static File logFile;

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    public DrariTixFileLogger(File file) {
        logFile = file;
        startHandler();
    }

    /**
     * The name holds the current day, so for 20240131 the file is _draritix_20240131.txt. It is
     * rebuilt on each write and rolls over at midnight.
     */
    private static File buildLogFile() {
        StringBuilder sb = new StringBuilder();
        sb.append("_draritix_");
        sb.append(dateFormat.format(new Date()));
        sb.append(".txt");
        return new File(logFile, sb.toString());
    }

    public static File getLogFile() {
        return buildLogFile();
    }

    /**
     * Builds a line such as 14:03:07.125 E/request failed from the level's first letter and
     * String.format over the message and its arguments; returns null when the level or format is
     * null or when formatting throws, for example when the pattern needs more arguments than were
     * given.
     */
    private static String formatLine(Level level, String format, Object... params) {
        if (level == null || format == null)
            return null;
        try {
            StringBuilder sb = new StringBuilder();
            // SimpleDateFormat is not thread-safe and log calls can come from any thread, so use
            // of the shared time format is serialized.
            synchronized (timeFormat) {
                sb.append(timeFormat.format(new Date()));
            }
            sb.append(" ");
            sb.append(level.name().charAt(0));
            sb.append("/");
            sb.append(String.format(Locale.getDefault(), format, params));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posting to the one looper thread keeps file I/O off the caller's thread and writes lines in
     * the order they were posted.
     */
    private static void writeLine(final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    // The file name is resolved here on the logger thread at write time, and
                    // append mode adds to an existing file for that day.
                    fos = new FileOutputStream(DrariTixFileLogger.getLogFile(), true);
                    OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
                    osw.write(line);
                    osw.write("\n");
                    osw.flush();
                    osw.close();
                } catch (Exception exception1) {
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                } finally {
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                }
            }
        });
    }

    /**
     * Drops queued writes, stops the looper and clears the handler, so later log calls skip
     * writing and startHandler can create a fresh thread.
     */
    private static void stopHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    private static void startHandler() {
        // Because the handler is static, later instances reuse the existing thread while a handler
        // exists.
        if (handler == null) {
            HandlerThread logThread = new HandlerThread("DrariTixFileLoggerThread");
            logThread.start();
            handler = new Handler(logThread.getLooper());
        }
    }

    @Override
    public HeaderType getHeaderType() {
        return null;
    }

    @Override
    public String getName() {
        return "TrackFileLogger";
    }

    @Override
    public void logConfig(String msg, Object... args) {}

    @Override
    public void logDebug(String msg, Object... args) {}

    @Override
    public void logError(String msg, Object... args) {
        // Writing happens only after a constructor has set the directory and started the handler.
        if (handler != null && logFile != null)
            writeLine(formatLine(Level.ERROR, msg, args));
    }

    @Override
    public void logErrorOnly(String msg, Throwable t) {
        // The message is passed as the argument of a %s pattern, so percent signs in it are not
        // read as format codes; the throwable is not written.
        if (handler != null && logFile != null)
            writeLine(formatLine(Level.ERROR, msg == null ? null : "%s", msg));
    }

    @Override
    public void logErrorThrowable(String s, Throwable throwable) {}

    @Override
    public void logFatalThrowable(String s, Throwable throwable) {}

    @Override
    public void logFiner(String s, Object... args) {}

    @Override
    public void logFinest(String s, Object... args) {}

    @Override
    public void logInfo(String msg, Object... args) {
        if (handler != null && logFile != null)
            writeLine(formatLine(Level.INFO, msg, args));
    }

    @Override
    public void logMap(String tag, Map<?, ?> map) {}

    @Override
    public void logMapDebug(String s, Map<?, ?> map) {}

    @Override
    public void logMapError(String s, Map<?, ?> map) {}

    @Override
    public void logMapInfo(String s, Map<?, ?> map) {}

    @Override
    public void logMapWarn(String s, Map<?, ?> map) {}

    @Override
    public void logRaw(String s) {}

    @Override
    public void logSevere(String s, Object... args) {}

    @Override
    public void logThrowable(String s, Throwable throwable) {}

    @Override
    public void logTrace(String s, Object... args) {}

    @Override
    public void logVerbose(String s, Object... args) {}

    @Override
    public void logWarn(String msg, Object... args) {
        if (handler != null && logFile != null)
            writeLine(formatLine(Level.WARN, msg, args));
    }

    @Override
    public void logWarnThrowable(String s, Throwable throwable) {
        if (handler != null && logFile != null)
            writeLine(formatLine(Level.WARN, s == null ? null : "%s", s));
    }

    @Override
    public boolean isConsoleEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public boolean isRecording() {
        return true;
    }

    @Override
    public boolean isVerbose() {
        return false;
    }

    @Override
    public void setHeaderType(HeaderType headerType) {}

    @Override
    public void write(byte[] bytes) {}

    @Override
    public void println(String s) {}
}
