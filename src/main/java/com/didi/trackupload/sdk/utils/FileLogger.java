/*
 * Appends formatted log lines to a per-day text file inside a directory given at construction, and
 * does all file I/O on one background HandlerThread. The info, warn and error methods check that
 * the shared handler and directory are set, build a line through format, and pass it to writeLine.
 * writeLine posts a task that opens the day's file in append mode, writes the line plus a newline
 * and closes the file. The handler, directory and formatters are static, so every instance shares
 * one thread and one target directory. The other Logger2 methods are empty and write nothing.
 */
package com.didi.trackupload.sdk.utils;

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

/**
 * log文件记录
 */
public class FileLogger implements Logger2 {

    /**
     * Created once by startHandlerThread and reused by later instances; while it is null the
     * logging methods skip writing.
     */
    public static Handler handler;
    /**
     * Set by every constructor call, so the last FileLogger built decides where all instances
     * write.
     */
    public static File logDir;

    /**
     * Shared by every calling thread, so format locks on it around each use, since
     * SimpleDateFormat is not thread-safe.
     */
    public static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * TrackLog.setLogDir only calls this with a directory that exists.
     */
    public FileLogger(File dir) {
        logDir = dir;
        startHandlerThread();
    }

    /**
     * Names the file <uid>_tracksdk_<yyyyMMdd>.txt from the current user and date. The name is
     * recomputed on every write, so lines move to a new file when the day or the user changes;
     * with no user info the name starts with an underscore.
     */
    private static File buildLogFile() {
        String fName = currentUid() + "_" + "tracksdk" + "_" + dateFormat.format(new Date()) + ".txt";
        return new File(logDir, fName);
    }

    public static File getLogFile() {
        return buildLogFile();
    }

    /**
     * Builds "<HH:mm:ss.SSS> <first letter of level name>/<formatted message>", e.g. INFO with
     * "speed=%d" and 5 gives "... I/speed=5". Returns null when level or format is null, or when
     * String.format throws on a bad pattern or argument.
     */
    private static String format(Level level, String format, Object... args) {
        String rst = null;
        if (level != null && format != null) {
            try {
                String time;
                synchronized (timeFormat) {
                    time = timeFormat.format(new Date());
                }
                char level_char = level.name().charAt(0);
                rst = time + " " + level_char + "/" + String.format(Locale.getDefault(), format, args);
            } catch (Exception e) {
            }
        }
        return rst;
    }

    /**
     * The task runs on the handler thread, so writes land in posting order and callers never wait
     * on the disk.
     */
    private static void writeLine(final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream oStream = null;
                try {
                    // A fresh stream is opened for each line in append mode, so earlier lines in
                    // the same day's file are kept.
                    oStream = new FileOutputStream(getLogFile(), true);
                    OutputStreamWriter outputWriter = new OutputStreamWriter(oStream, "utf-8");
                    outputWriter.write(line);
                    outputWriter.write("\n");
                    outputWriter.flush();
                    outputWriter.close();
                } catch (Exception e) {
                } finally {
                    // Closes the raw stream when the writer was never created, or when its write
                    // or close threw before it could close the stream.
                    if (oStream != null) {
                        try {
                            oStream.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns an empty string when the user store has no user info.
     */
    public static String currentUid() {
        account.UserInfo2 ac = account.AccountManager.getInstance().getUserStore().getUserInfo();
        return ac != null ? ac.getUid() : "";
    }

    private static void quitHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    /**
     * Does nothing when a handler already exists, so building several loggers starts only one
     * thread.
     */
    private static void startHandlerThread() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("TrackSDKFileLoggerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    @Override
    public String getName() {
        return "TrackFileLogger";
    }

    @Override
    public void println(String msg) {

    }

    /**
     * Info, warn and error report enabled and are the only levels whose methods write. Debug
     * reports enabled but its methods are empty, and trace reports disabled.
     */
    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isTraceEnabled() {
        return false;
    }

    @Override
    public void notice(String message, Object... args) {

    }

    @Override
    public void verbose(String message, Throwable throwable) {

    }

    @Override
    public void verbose(String message, Object... args) {

    }

    @Override
    public void debug(String message, Object... args) {

    }

    @Override
    public void info(String message, Object... args) {
        // Without a handler or a directory the message is dropped, not queued.
        if (handler != null && logDir != null) {
            writeLine(format(Level.INFO, message, args));
        }
    }

    @Override
    public void fatal(String message, Object... args) {

    }

    @Override
    public void alert(String message, Object... args) {

    }

    @Override
    public void warn(String message, Object... args) {
        if (handler != null && logDir != null) {
            writeLine(format(Level.WARN, message, args));
        }
    }

    @Override
    public void warn(String message, Throwable throwable) {
        // Passing the message as the argument of "%s" keeps any '%' characters in it from being
        // read as format specifiers.
        if (handler != null && logDir != null) {
            // The throwable is not written; only the message is, as it stands.
            writeLine(format(Level.WARN, message == null ? null : "%s", message));
        }
    }

    @Override
    public void critical(String message, Object... args) {

    }

    @Override
    public void trace(String message, Throwable throwable) {

    }

    @Override
    public void error(String message, Throwable throwable) {
        if (handler != null && logDir != null) {
            // Uses the same "%s" wrapping as warn with a throwable, so '%' in the message is
            // written literally.
            writeLine(format(Level.ERROR, message == null ? null : "%s", message));
        }
    }

    @Override
    public void error(String message, Object... args) {
        if (handler != null && logDir != null) {
            writeLine(format(Level.ERROR, message, args));
        }
    }

    @Override
    public void debug(String message, Throwable throwable) {

    }

    @Override
    public void print(String message) {

    }

    @Override
    public HeaderType getHeaderType() {
        return null;
    }

    @Override
    public void setHeaderType(HeaderType headerType) {

    }

    @Override
    public void traceMap(String message, Map<?, ?> headers) {

    }

    @Override
    public void debugMap(String message, Map<?, ?> headers) {

    }

    @Override
    public void infoMap(String message, Map<?, ?> headers) {

    }

    @Override
    public void warnMap(String message, Map<?, ?> headers) {

    }

    @Override
    public void errorMap(String message, Map<?, ?> headers) {

    }

    @Override
    public void trace(String message, Object... args) {

    }

    @Override
    public void write(byte[] bytes) {

    }
}
