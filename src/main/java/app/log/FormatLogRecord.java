/*
 * Holds one text log entry whose fields are filled by a nested Builder and turned into text on
 * demand. Builder setters each store one value and return the same Builder, and build() copies
 * every value onto a new record. getMessage() substitutes formatArgs into messageFormat whenever
 * arguments exist. format() substitutes only when formatEnabled is set, then adds a header of
 * time, process and thread ids, tag, level and module. If substitution throws, for example on a
 * specifier that does not match its argument, both methods fall back to the raw messageFormat.
 */
package app.log;

import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

import java.util.Date;
import java.util.Locale;

import util.DateFormatter;

/**
 * @description 支持格式化参数的日志记录
 **/
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FormatLogRecord extends LogRecord {
    public Date timestamp;
    public int threadId;
    public String messageFormat;
    public String module;
    public String tag;
    /**
     * When false, format() returns messageFormat unchanged, with no argument substitution and no
     * header.
     */
    public boolean formatEnabled;
    public Object[] formatArgs;

    /**
     * 创建FormatLogRecord.Builder
     */
    public static final class Builder {
        public Level level;
        public Date timestamp;
        public int threadId;
        public String messageFormat;
        public String module;
        public String tag;
        /**
         * Defaults to true, so a record gets both substitution and a header unless
         * setFormatEnabled(false) is called.
         */
        public boolean formatEnabled = true;
        public Object[] formatArgs;

        public static Builder create() {
            return new Builder();
        }

        /**
         * 设置module
         */
        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        /**
         * 设置格式化参数
         */
        public Builder setFormatArgs(Object[] formatArgs) {
            this.formatArgs = formatArgs;
            return this;
        }

        /**
         * 设置log级别
         *
         * @param level log级别
         */
        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * 设置日志格式
         */
        public Builder setMessageFormat(String messageFormat) {
            this.messageFormat = messageFormat;
            return this;
        }

        /**
         * 设置log时间
         *
         * @param timestamp log时间
         */
        public Builder setTimestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * 设置线程ID
         *
         * @param threadId 线程ID
         */
        public Builder setThreadId(int threadId) {
            this.threadId = threadId;
            return this;
        }

        /**
         * 设置tag
         *
         * @param tag tag
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 设置是否启用日志格式化
         *
         * @param formatEnabled 为true时表示需要格式化, 为false时表示仅输出messageFormat日志内容本身
         */
        public Builder setFormatEnabled(boolean formatEnabled) {
            this.formatEnabled = formatEnabled;
            return this;
        }

        /**
         * Only references are copied, so records built from one Builder share the same formatArgs
         * array and Date object.
         */
        public FormatLogRecord build() {
            FormatLogRecord record = new FormatLogRecord();
            record.timestamp = timestamp;
            record.level = level;
            record.threadId = threadId;
            record.messageFormat = messageFormat;
            record.module = module;
            record.tag = tag;
            record.formatArgs = formatArgs;
            record.formatEnabled = formatEnabled;
            return record;
        }
    }

    /**
     * 获取二进制流，不支持
     *
     * @see LogRecord#getBytes()
     *
     */
    @Override
    public byte[] getBytes() {
        // A text record has no byte form, so callers must use getMessage() or format().
        throw new UnsupportedOperationException();
    }

    /**
     * 获取log消息
     *
     * @see LogRecord#getMessage()
     *
     */
    @Override
    public String getMessage() {
        // Unlike format(), this ignores formatEnabled, so arguments are substituted even when
        // formatting is disabled.
        if (formatArgs != null && formatArgs.length > 0) {
            try {
                return String.format(Locale.getDefault(), messageFormat, formatArgs);
            } catch (Exception ignored) {
                //ignored
            }
        }
        return messageFormat;
    }

    /**
     * 获取format日志
     *
     * @return: 返回格式化的日志信息
     * @see LogRecord#format()
     */
    @Override
    public String format() {
        String message = messageFormat;
        if (formatEnabled && formatArgs != null && formatArgs.length > 0) {
            try {
                message = String.format(Locale.getDefault(), messageFormat, formatArgs);
            } catch (Exception ignored) {
                //ignored
            }
        }

        // An empty or null message is returned as is without a header; level must be non-null on
        // this path because level.name is read. Example: pid 1234, threadId 56, tag "T", module
        // "net" and message "hi" give "<date> 1234-56 T <level name>/net: hi".
        if (formatEnabled && !TextUtils.isEmpty(message)) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(DateFormatter.format(timestamp));
            strBuilder.append(" ").append(Process.myPid()).append("-").append(threadId);
            strBuilder.append(" ").append(tag);
            strBuilder.append(" ").append(level.name);
            strBuilder.append("/").append(module).append(": ");
            strBuilder.append(message);

            return strBuilder.toString();
        }
        return message;
    }

    /**
     * 获取module
     *
     * @return module
     * @see LogRecord#getModule()
     */
    @Override
    public String getModule() {
        return module;
    }
}
