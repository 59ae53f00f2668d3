package zc0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kuaidadi.wanxiang.jolt.log.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The bump-alert SDK's base logger (no logger of the tree extends it yet): each call reaches the
 * writer with its level and one line, the prefix first, a template's "{}" filled in order, and a
 * cause (or a template's extra last argument that is one) appended with its stack.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractLoggerTest {

    private static class Collecting extends AbstractLogger {
        final List<LogLevel> levels = new ArrayList<>();
        final List<String> lines = new ArrayList<>();

        @Override
        public void write(LogLevel level, Object message) {
            levels.add(level);
            lines.add((String) message);
        }
    }

    @Test
    public void eachCallWritesOneLineAtItsLevel() {
        Collecting logger = new Collecting();
        logger.setPrefix("[jolt]");
        logger.warn("speed {} over {}", 63, 60);
        logger.info("ok");
        logger.debug("d", (Throwable) null);
        logger.error("failed {}", "upload", new IllegalStateException("no network"));

        assertEquals(List.of(LogLevel.WARN, LogLevel.INFO, LogLevel.DEBUG, LogLevel.ERROR), logger.levels);
        assertEquals("[jolt] speed 63 over 60", logger.lines.get(0));
        assertEquals("[jolt] ok", logger.lines.get(1));
        assertEquals("[jolt] d", logger.lines.get(2));
        String error = logger.lines.get(3);
        assertTrue(error, error.startsWith("[jolt] failed upload <java.lang.IllegalStateException: no network>"
                + "java.lang.IllegalStateException: no network"));
        assertTrue(error, error.contains("\tat zc0.AbstractLoggerTest"));
    }

    @Test
    public void aTimestampComesFirstWhenShown() {
        Collecting logger = new Collecting();
        logger.setShowTime(true);
        logger.error("e");
        assertTrue(logger.lines.get(0), logger.lines.get(0).matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2} e"));
    }
}
