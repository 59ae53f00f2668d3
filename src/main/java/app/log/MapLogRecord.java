/*
 * Wraps a map of values together with a level and a module, and renders them through the
 * LogFormatter passed to its constructor.
 */
package app.log;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

import java.util.Map;

import logger.LoggerFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MapLogRecord extends LogRecord {
    public String module;
    public Map<?, ?> map;

    public MapLogRecord(LogFormatter formatter, Level level, String module, Map<?, ?> map) {
        this.formatter = formatter;
        this.level = level;
        this.module = module;
        this.map = map;
    }

    /**
     * Map<?, ?>状态下默认不支持
     */
    @Override
    public byte[] getBytes() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getMessage() {
        return format();
    }

    @Override
    public String format() {
        // Records whose numeric level is below the current logger's level render as null, and
        // getMessage() returns that null as well.
        if (level.level < LoggerFactory.getLogger().getLevel().level ) {
            return null;
        }

        return formatter.format(level, module, map);
    }

    @Override
    public String getModule() {
        return module;
    }
}
