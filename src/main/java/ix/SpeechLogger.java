/*
 * Appends timestamped lines to two log files used in turn. Once the active file reaches the size
 * limit, writing switches to the other file and empties it first, so disk use stays near two files
 * of maxFileSizeMb. The level methods filter by the shared static logLevel, prefix the message
 * with the tag and the caller's file and line, and pass the line to writeLog. All state is static
 * and shared, and setLogFilePath must be called before anything is written.
 */
package ix;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpeechLogger {

    public static final String LOG_EXTENSION = ".log";
    public static final String DEFAULT_TAG = "Speech";

    public static String tag = DEFAULT_TAG;

    /**
     * Limit per file in megabytes. With 2, a file is rotated once it holds 2*1024*1024 = 2097152
     * bytes.
     */
    public static int maxFileSizeMb = 2;

    public static final String BACKUP_SUFFIX = "_1";
    /**
     * Chooses the active file: false writes to logFilePath + ".log", true writes to logFilePath +
     * "_1.log".
     */
    public static boolean backupActive;

    /**
     * Base path without the extension. While it is null, writeLog drops every message.
     */
    public static String logFilePath;

    /**
     * The default 3 lets warn and info through but blocks debug, detail and verbose, unless the
     * tag is loggable at DEBUG.
     */
    public static int logLevel = 3;

    public static void setLogFilePath(String logFilePath) {
        SpeechLogger.logFilePath = logFilePath;
    }

    public static void writeLog(String msg) {
        if (logFilePath == null)
            return;
        // File.length returns 0 for a file that does not exist yet, so the first write creates the
        // file without rotating.
        long fileLen = new File(logFilePath + (backupActive ? BACKUP_SUFFIX : "") + LOG_EXTENSION).length();
        //日志数据长度超过最大值时切换到另一个日志文件并将其清空，然后开始记录日志数据
        if (fileLen >= maxFileSizeMb *1024*1024) {
            // The flag is flipped first so the PrintWriter below targets the other file and
            // truncates what it held from the previous cycle.
            backupActive = !backupActive;
            PrintWriter pw = null;
            try {
                pw = new PrintWriter(logFilePath + (backupActive ? BACKUP_SUFFIX : "") + LOG_EXTENSION);
                pw.print("");
            } catch (FileNotFoundException e) {
                //nothing to do
            } finally {
                if (pw != null)
                    pw.close();
            }
        }

        BufferedWriter bw = null;
        try {
            // Append mode keeps earlier lines. The file is opened and closed on every call, so
            // nothing stays buffered between messages.
            bw = new BufferedWriter(new FileWriter(logFilePath + (!backupActive ? "" : BACKUP_SUFFIX) + LOG_EXTENSION, true));
            // SS prints milliseconds with at least two digits; for example, 9 ms shows as 09 and
            // 123 ms as 123.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS", Locale.US);
            String date = formatter.format(new Date());
            bw.append(date + "\t" + msg + "\n");
        } catch (IOException e) {
            //写入失败时忽略
        } finally {
            try {
                if (bw != null)
                    bw.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeDebug(String location, String msg) {
        // Lower logLevel values mean fewer messages: warn needs ≥2, info ≥3, debug ≥4, detail ≥5
        // and verbose ≥6. Enabling the DEBUG tag through Log.isLoggable writes the message
        // whatever the level.
        if (logLevel >= 4 || Log.isLoggable(tag, Log.DEBUG)) {
            String logMsg = location + "\t" + msg;
            writeLog(logMsg);
        }
    }

    public static void debug(String msg) {
        // With the default tag the prefix looks like Speech|Foo.java:42.
        writeDebug(tag + "|" + getCallerLocation(), msg);
    }

    public static void writeVerbose(String location, String msg) {
        if (logLevel >= 6 || Log.isLoggable(tag, Log.DEBUG)) {
            String logMsg = location + "\t" + msg;
            writeLog(logMsg);
        }
    }

    public static void verbose(String msg) {
        writeVerbose(tag + "|" + getCallerLocation(), msg);
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int logLevel) {
        SpeechLogger.logLevel = logLevel;
    }

    public static void writeInfo(String location, String msg) {
        if (logLevel >= 3 || Log.isLoggable(tag, Log.DEBUG)) {
            String logMsg = location + "\t" + msg;
            writeLog(logMsg);
        }
    }

    public static void logInfo(String msg) {
        writeInfo(tag + "|" + getCallerLocation(), msg);
    }

    public static void setMaxFileSizeMb(int maxFileSizeMb) {
        SpeechLogger.maxFileSizeMb = maxFileSizeMb;
    }

    public static void logWarn(String location, String msg) {
        if (logLevel >= 2 || Log.isLoggable(tag, Log.DEBUG)) {
            String logMsg = location + "\t" + msg;
            writeLog(logMsg);
        }
    }

    public static void warn(String msg) {
        logWarn(tag + "|" + getCallerLocation(), msg);
    }

    public static void setTag(String tag) {
        SpeechLogger.tag = tag;
    }

    public static void writeDetail(String location, String msg) {
        if (logLevel >= 5 || Log.isLoggable(tag, Log.DEBUG)) {
            String logMsg = location + "\t" + msg;
            writeLog(logMsg);
        }
    }

    public static void detail(String msg) {
        writeDetail(tag + "|" + getCallerLocation(), msg);
    }

    public static String getCallerLocation() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // On Android the first two frames are the runtime's stack-trace calls. That makes index 2
        // this method, 3 the wrapper such as debug, and 4 the code that called the wrapper.
        // Calling this method through any other path shifts which frame is reported.
        String filename = elements[4].getFileName();
        int lineNumber = elements[4].getLineNumber();
        return filename + ":" + lineNumber;
    }
}
