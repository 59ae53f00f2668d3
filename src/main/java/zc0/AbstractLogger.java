/*
 * Builds the text of each log line and hands it, with a LogLevel, to the write method that
 * subclasses supply. Every Logger2 call is routed to log, either directly with a message and an
 * optional cause, or through logFormat. logFormat fills template placeholders using
 * MessageFormatter and may take a trailing Throwable as the cause. log adds an optional timestamp
 * and prefix in front of the message and the cause with its stack trace after it.
 */
package zc0;

import com.kuaidadi.wanxiang.jolt.log.LogLevel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.didi.sdk.tools.utils.TextUtil;

public abstract class AbstractLogger implements Logger2 {
    public boolean showTime = false;
    public String datePattern = "yyyy/MM/dd HH:mm:ss";
    /**
     * This is built once from the default pattern. Only setDatePattern rebuilds it, so assigning
     * datePattern directly leaves the output format unchanged.
     */
    public DateFormat dateFormat = new SimpleDateFormat(datePattern);
    public String prefix = "";

    public abstract void write(LogLevel level, Object message);

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
        this.dateFormat = new SimpleDateFormat(datePattern);
    }

    public String toText(Object msg) {
        if (msg == null) {
            return "";
        }
        return msg.toString();
    }


    /**
     * For example, with showTime on and prefix "[net]", log(LEVEL.WARN, "retry", null) produces
     * "<time> [net] retry" and writes it at LogLevel.fromInt(2).
     */
    public void log(int level, Object message, Throwable cause) {
        StringBuffer buf = new StringBuffer();

        if (showTime) {
            Date d = new Date();
            buf.append(dateFormat.format(d));
            buf.append(" ");
        }

        // An empty prefix adds nothing, not even the separating space.
        if (!TextUtil.isEmpty(prefix)) {
            buf.append(prefix);
            buf.append(" ");
        }

        // A null message becomes an empty string through toText, rather than the text "null".
        buf.append(toText(message));

        // The cause's toString goes inside angle brackets, and its full stack trace follows
        // straight after it with no separator.
        if (cause != null) {
            buf.append(" <");
            buf.append(cause.toString());
            buf.append(">");
            StringWriter sw = new StringWriter(1024);
            final PrintWriter pw = new PrintWriter(sw);
            cause.printStackTrace(pw);
            // Closing the PrintWriter flushes the trace into sw before sw is read.
            pw.close();
            buf.append(sw.toString());
        }
        write(LogLevel.fromInt(level), buf.toString());
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void debug(Object message, Throwable cause) {
        log(LEVEL.DEBUG, message, cause);
    }

    @Override
    public void debug(String template, Object... args) {
        logFormat(LEVEL.DEBUG, template, args);
    }

    @Override
    public void info(Object message) {
        log(LEVEL.INFO, message, null);
    }

    @Override
    public void info(String template, Object... args) {
        logFormat(LEVEL.INFO, template, args);
    }

    @Override
    public void error(Object message, Throwable cause) {
        log(LEVEL.ERROR, message, cause);
    }

    @Override
    public void error(String template, Object... args) {
        logFormat(LEVEL.ERROR, template, args);
    }

    @Override
    public void debug(Object message) {
        log(LEVEL.DEBUG, message, null);
    }

    /**
     * Any Throwable that MessageFormatter takes out of args becomes the cause, so it is printed
     * exactly as in log.
     */
    public void logFormat(int level, String template, Object... args) {
        FormatLog formatLog = MessageFormatter.format(template, args);
        log(level, formatLog.getMessage(), formatLog.getException());
    }

    @Override
    public void error(Object message) {
        log(LEVEL.ERROR, message, null);
    }

    @Override
    public void warn(Object message, Throwable cause) {
        log(LEVEL.WARN, message, cause);
    }

    @Override
    public void info(Object message, Throwable cause) {
        log(LEVEL.INFO, message, cause);
    }

    @Override
    public void warn(Object message) {
        log(LEVEL.WARN, message, null);
    }

    @Override
    public void warn(String template, Object... args) {
        logFormat(LEVEL.WARN, template, args);

    }

    /**
     * These are the numeric codes handed to log: ERROR 1, WARN 2, DEBUG 3 and INFO 4.
     * LogLevel.fromInt turns them into LogLevel values.
     */
    interface LEVEL {
        int DEBUG = 3;
        int ERROR = 1;
        int INFO = 4;
        int WARN = 2;
    }
}
