/*
 * Static logging front end for the POI SDK: each public helper passes its arguments to logSafe,
 * which runs log and discards any Exception it throws. log prints to Android's Log under TAG when
 * debugEnabled is set, and sends INFO and higher to the shared logger when enabled is set,
 * formatting the text at most once for both. The logger and both flags are static fields shared by
 * every caller, and setLogDirectory can swap the logger for a FileLogger.
 */
package df0;

import android.text.TextUtils;
import android.util.Log;

import app.log.Logger2;
import com.didi.trackupload.sdk.utils.FileLogger;

import java.io.File;

/**
 * POI SDK 日志工具
 */
public class PoiLog {

    public static final String TAG = "DrariTixSDK";

    /**
     * Receives INFO, WARN and ERROR output when enabled is set; setLogDirectory may replace it.
     */
    public static Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger(TAG);
    // 是否生成debug级日志信息
    public static boolean debugEnabled = false;
    // 是否对外显示info及以上日志
    public static boolean enabled = true;

    public static void verbose(String markText, String format, Object... args) {
        logSafe(Log.VERBOSE, null, markText, format, args);
    }

    public static void log(int priority, Throwable throwable, String markText, String format, Object... args) {

        // Nothing to print when there is neither a format nor a throwable.
        if (TextUtils.isEmpty(format) && null == throwable) {
            return;
        }

        String message = "";
        // debug模式下已格式化的内容，info及以上日志复用
        String debugMessage = null;

        // The mark text becomes the tag and the message part is empty, so a debug line reads tag,
        // space, formatted text, then a trailing space.
        LogMessage logMessage = new LogMessage(markText, "");
        if (debugEnabled) {
            if (TextUtils.isEmpty(format)) {
                debugMessage = "";
            } else {
                // A format that does not match its arguments throws here; when called through
                // logSafe the whole call is dropped.
                debugMessage = String.format(format, args);
            }

            String toDebugMessage = new StringBuffer().append(logMessage.getTag()).append(" ")
                    .append(debugMessage).append(" ").append(logMessage.getMessage()).toString();

            Log.println(priority, TAG, toDebugMessage);
        }

        // VERBOSE and DEBUG never reach the logger, and any priority above ERROR matches no case
        // below.
        if (enabled && priority >= Log.INFO) {

            // Reuses the text already formatted for debug output, so String.format runs at most
            // once per call.
            if (null == debugMessage) {
                if (!TextUtils.isEmpty(format)) {
                    message = String.format(format, args);
                }
            } else {
                message = debugMessage;
            }

            switch (priority) {
                case Log.INFO:
                    logger.info("%s %s", logMessage.getTag(), message);
                    break;
                case Log.WARN:
                    if (null == throwable) {
                        logger.warn("%s %s", logMessage.getTag(), message);
                    } else {
                        logger.warn(String.format("%s %s", logMessage.getTag(), message), throwable);
                    }
                    break;
                case Log.ERROR:
                    if (null == throwable) {
                        logger.error("%s %s", logMessage.getTag(), message);
                    } else {
                        logger.error(String.format("%s %s", logMessage.getTag(), message), throwable);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static void debug(String markText, String format, Object... args) {
        logSafe(Log.DEBUG, null, markText, format, args);
    }

    public static void info(String markText, String format, Object... args) {
        logSafe(Log.INFO, null, markText, format, args);
    }

    public static void warn(String markText, String format, Object... args) {
        logSafe(Log.WARN, null, markText, format, args);
    }

    public static void warnThrowable(Throwable throwable) {
        // With no format and no mark text the message is empty and the tag is null, so the output
        // rests on the throwable.
        logSafe(Log.WARN, throwable, null, null);
    }

    public static void error(String markText, String format, Object... args) {
        logSafe(Log.ERROR, null, markText, format, args);
    }

    public static void errorThrowable(Throwable throwable) {
        logSafe(Log.ERROR, throwable, null, null);
    }


    public static void warnWithThrowable(String message, Throwable throwable) {
        // The message is passed as mark text, so it lands in the tag position; with a null format
        // the text part stays empty.
        logSafe(Log.WARN, throwable, message, null);
    }

    public static void errorWithThrowable(String message, Throwable throwable) {
        logSafe(Log.ERROR, throwable, message, null);
    }

    public static void errorWithThrowable(String markText, Throwable throwable, String format, Object... args) {
        logSafe(Log.ERROR, throwable, markText, format, args);
    }

    /**
     * 日志打印异常捕捉
     */
    public static void logSafe(int priority, Throwable throwable, String markText, String format, Object... args) {
        // Exceptions from formatting or from the logger are swallowed; Errors still propagate.
        try {
            log(priority, throwable, markText, format, args);
        } catch (Exception e) {
            //忽略日志打印中的异常
        }
    }

    /**
     * 设置采集日志存储路径
     */
    public static void setLogDirectory(File logDirectory) {
        // A null, missing or non-directory path keeps the current logger.
        if (logDirectory != null && logDirectory.exists() && logDirectory.isDirectory()) {
            logger = new FileLogger(logDirectory);
        }
    }

    /**
     * 设置是否对外界打开info及以上日志
     *
     * @param enabled true  对外打开
     *                false 对外关闭
     */
    public static void setEnabled(boolean enabled) {
        PoiLog.enabled = enabled;
    }

    /**
     * 设置是否开启debug日志
     *
     * @param debugEnabled true  开启
     *                     false 关闭
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        PoiLog.debugEnabled = debugEnabled;
    }

    /**
     * Mutable tag and message pair; the no-argument constructor starts both as empty strings.
     */
    public static class LogMessage {

        private String message;
        private String tag;

        public LogMessage(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }

        public LogMessage() {
            tag = "";
            message = "";
        }

        public String getMessage() {
            return message;
        }

        public String getTag() {
            return tag;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Derives a tag from the stack frame at index 5, which frame that is depends on how many calls
     * lie between the caller and here. The tag is the file name up to its first dot, e.g. Foo.java
     * gives Foo; without a file name it is the class name after its last dot. The message becomes
     * the file name and line in parentheses. A non-empty tag argument overrides the derived one,
     * and a stack of five frames or fewer leaves both empty unless that argument is given.
     */
    public static LogMessage buildMessage(String tag) {
        LogMessage message = new LogMessage();
        //用前面判断来代替直接抛异常处理
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        if (null != stackTraces && stackTraces.length > 5) {
            StackTraceElement st = stackTraces[5];
            String className = st.getClassName();
            if (!TextUtils.isEmpty(className)) {
                String fullClassName = st.getFileName();
                String baseClassName = "";
                if (!TextUtils.isEmpty(fullClassName) && fullClassName.contains(".")) {
                    baseClassName = fullClassName.substring(0, fullClassName.indexOf("."));
                }

                if (TextUtils.isEmpty(baseClassName)) {
                    baseClassName = className.substring(className.lastIndexOf(".") + 1, className.length());
                }

                message.setTag(baseClassName);
                message.setMessage(" (" + st.getFileName() + ":" + st.getLineNumber() + ") ");
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            message.setTag(tag);
        }

        return message;
    }
}
