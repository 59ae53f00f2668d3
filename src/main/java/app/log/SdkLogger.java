/*
 * Routes log calls into three paths: formatted text, key/value maps and raw bytes. Each path first
 * checks the global Logging switch; text and map calls then compare their level with the file and
 * console thresholds in config and drop the call when neither accepts it. When the LogWriter
 * singleton reports ready, data goes straight to it; otherwise it is wrapped as a record, action
 * or payload and submitted to a queue looked up by this logger's tag. The isXxxEnabled methods run
 * the same threshold test without logging anything.
 */
package app.log;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.Logging;

import java.util.Date;
import java.util.Map;

import util.ByteDump;
import util.TextTruncator;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkLogger extends BaseLogger {

    /**
     * Not final and read on every call, so assigning a new config changes the thresholds used from
     * the next call on.
     */
    public LoggerConfig config;
    /**
     * Picks the queue each record is submitted to and is passed to the writer; the record's own
     * tag field holds a thread name instead.
     */
    public final String tag;

    public SdkLogger(String module, String tag, LoggerConfig config) {
        super(module);
        this.config = config;
        this.tag = tag;
    }

    public final void logMessage(Level info, String logOne) {
        logWithThrowable(info, logOne, null);
    }

    @Override
    public void trace(String message, Throwable throwable) {
        logWithThrowable(Level.TRACE, message, throwable);
    }

    @Override
    public boolean isTraceEnabled() {
        // A level is enabled when its numeric value is at or above either sink's threshold, so one
        // permissive sink is enough.
        return Level.TRACE.level >= config.getFileLevel().level
                || Level.TRACE.level >= config.getConsoleLevel().level;
    }


    @Override
    public boolean isDebugEnabled() {
        return Level.DEBUG.level >= config.getFileLevel().level
                || Level.DEBUG.level >= config.getConsoleLevel().level;
    }

    @Override
    public void error(String messageFormat, Object... args) {
        // Varargs are turned into a map by argsToMessage and sent through the map path, not the
        // formatted path used by logError.
        logMap(Level.ERROR, messageFormat, argsToMessage(args));
    }

    @Override
    public void warn(String message, Throwable throwable) {
        logWithThrowable(Level.WARN, message, throwable);
    }


    @Override
    public void debug(String messageFormat, Object... args) {
        logMap(Level.DEBUG, messageFormat, argsToMessage(args));
    }


    @Override
    public void info(String messageFormat, Object... args) {
        logMap(Level.INFO, messageFormat, argsToMessage(args));
    }

    public final void logFormatted(Level level, String messageFormat, Object... args) {
        // Every public entry point repeats this switch check, so disabling Logging stops all
        // paths, including the byte path.
        if (!Logging.isEnabled()) return;

        // A null or empty format is dropped here; logMap has no such check.
        if (TextUtils.isEmpty(messageFormat)) {
            return;
        }

        boolean filePrint = level.level >= config.getFileLevel().level;
        boolean consolePrint = level.level >= config.getConsoleLevel().level;

        if (!filePrint && !consolePrint) {
            return;
        }

        // Readiness is checked on each call, so the same logger switches from queueing to direct
        // writes once the writer is ready.
        if (LogWriter.instance().isReady()) {
            LogWriter.instance().writeFormatted(messageFormat, tag, level, module, args);
        } else {
            // The format and args are stored unformatted, with the full current thread name as the
            // record's tag and the OS thread id from Process.myTid().
            LogRecord record = new LogRecord.Builder()
                    .setLevel(level)
                    .setFormatArgs(args)
                    .setMessageFormat(messageFormat)
                    .setTimestamp(new Date())
                    .setModule(module)
                    .setThreadId(Process.myTid())
                    .setTag(Thread.currentThread().getName())
                    .build();
            LogQueues.get(tag).submit(record);
        }
    }

    @Override
    public void warn(String messageFormat, Object... args) {
        logFormatted(Level.WARN, messageFormat, args);
    }

    @Override
    public void warn(String messageFormat, Map<?, ?> messages) {
        logMap(Level.WARN, messageFormat, mapToMessage(messages));
    }

    /**
     * The map is sent as given; empty or null formats are not filtered here, unlike logFormatted.
     */
    public final void logMap(Level level, String messageFormat, Map<?, ?> messages) {
        if (!Logging.isEnabled()) return;

        boolean shouldPrintToFile = level.level >= config.getFileLevel()
                .level;
        boolean shouldPrintToConsole = level.level >= config.getConsoleLevel()
                .level;

        if (!shouldPrintToFile && !shouldPrintToConsole) {
            return;
        }
        if (LogWriter.instance().isReady()) {
            LogWriter.instance().writeMap(messages, tag, level, messageFormat);
        } else {
            // The action keeps a reference to this logger along with the level, format and map,
            // for use when the queue processes it.
            MapLogAction mapLogAction = new MapLogAction(this, level, messageFormat, messages);
            LogQueues.get(tag).submit(mapLogAction);
        }
    }

    @Override
    public void logError(String messageFormat, Object... args) {
        logFormatted(Level.ERROR, messageFormat, args);
    }


    @Override
    public boolean isInfoEnabled() {
        return Level.INFO.level >= config.getFileLevel().level
                || Level.INFO.level >= config.getConsoleLevel().level;
    }

    /**
     * The message is passed as the format with null args, so it takes the same writer call as
     * logFormatted.
     */
    public final void logWithThrowable(Level level, String message, Throwable throwable) {
        if (!Logging.isEnabled()) return;

        if (TextUtils.isEmpty(message)) return;

        final boolean logToFile = level.level >= config.getFileLevel().level;
        final boolean logToConsole = level.level >= config.getConsoleLevel().level;

        if (!logToFile && !logToConsole) return;

        // The stack trace is appended only after both the empty and level checks, so a filtered
        // call never builds it.
        if (throwable != null) {
            message += '\n' + Log.getStackTraceString(throwable);
        }

        if (LogWriter.instance().isReady()) {
            LogWriter.instance().writeFormatted(message, tag, level, module, null);
        } else {
            // Unlike logFormatted, the thread name is shortened by TextTruncator.truncate before
            // being stored as the record's tag.
            LogRecord record = new LogRecord.Builder()
                    .setLevel(level)
                    .setTimestamp(new Date())
                    .setModule(module)
                    .setMessageFormat(message)
                    .setThreadId(Process.myTid())
                    .setTag(TextTruncator.truncate(Thread.currentThread().getName(), 20, 4))
                    .build();
            LogQueues.get(tag).submit(record);
        }
    }

    @Override
    public void error(String messageFormat, Map<?, ?> messages) {
        logMap(Level.ERROR, messageFormat, mapToMessage(messages));
    }

    @Override
    public void logDebug(String format, Object... argArray) {
        logFormatted(Level.DEBUG, format, argArray);
    }

    @Override
    public void trace(String format, Object... arguments) {
        logFormatted(Level.TRACE, format, arguments);
    }


    @Override
    public void trace(String message, Map<?, ?> messages) {
        logMap(Level.TRACE, message, mapToMessage(messages));
    }


    @Override
    public void info(String messageFormat, Map<?, ?> messages) {
        logMap(Level.INFO, messageFormat, mapToMessage(messages));
    }

    @Override
    public boolean isErrorEnabled() {
        return Level.ERROR.level >= config.getFileLevel().level
                || Level.ERROR.level >= config.getConsoleLevel().level;
    }


    @Override
    public void debug(String message, Map<?, ?> messages) {
        logMap(Level.DEBUG, message, mapToMessage(messages));
    }

    @Override
    public void logTrace(String messageFormat, Object... args) {
        logMap(Level.TRACE, messageFormat, argsToMessage(args));
    }

    @Override
    public boolean isWarnEnabled() {
        return Level.WARN.level >= config.getFileLevel().level
                || Level.WARN.level >= config.getConsoleLevel().level;
    }


    @Override
    public void warn2(String messageFormat, Object... args) {
        logMap(Level.WARN, messageFormat, argsToMessage(args));
    }

    @Override
    public void info(String message, Throwable throwable) {
        logWithThrowable(Level.INFO, message, throwable);
    }

    @Override
    public void warnWithThrowable(String message, Throwable throwable) {
        logWithThrowable(Level.WARN, message, throwable);
    }

    @Override
    public void debugWithThrowable(String message, Throwable throwable) {
        logWithThrowable(Level.DEBUG, message, throwable);
    }

    @Override
    public void logInfo(String messageFormat, Object... args) {
        logFormatted(Level.INFO, messageFormat, args);
    }

    @Override
    public void println(String message) {
        // Has no level check: println writes whenever Logging is enabled, always at INFO.
        if (!Logging.isEnabled()) return;

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (LogWriter.instance().isReady()) {
            LogWriter.instance().writeSimpleLog(message, tag, Level.INFO, module);
        } else {
            // The queued record uses the fixed module "logging" rather than this logger's module,
            // turns formatting off so the text is kept literally, and sets no timestamp or thread
            // id.
            LogRecord record = new LogRecord.Builder()
                    .setModule("logging")
                    .setLevel(Level.INFO)
                    .setMessageFormat(message)
                    .setFormatEnabled(false)
                    .build();
            LogQueues.get(tag).submit(record);
        }
    }

    @Override
    public void write(byte[] data) {
        // Byte writes skip the level thresholds entirely.
        if (!Logging.isEnabled()) return;

        // ByteDump.record runs before the length check, so empty arrays are still recorded; data
        // must be non-null because data.length is read next.
        ByteDump.record(data);
        if (data.length == 0) return;

        if (LogWriter.instance().isReady()) {
            LogWriter.instance().writeBytes(data, tag);
        } else {
            // The queued payload holds a copy, so later changes the caller makes to its array do
            // not alter what is eventually written.
            BytePayload bytePayload = new BytePayload(data.clone());
            // Bytes use BinaryLogQueues.forTag rather than LogQueues, so binary and text records
            // wait in separate queues for the same tag.
            BinaryLogQueues.forTag(tag).enqueue(bytePayload);
        }
    }
}
