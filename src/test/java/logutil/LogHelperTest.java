/*
 * Points the log helper at a temporary folder and writes one line at each level, plus a line with
 * a mismatched format and one with a throwable. It then polls the day's file until three lines
 * appear. The worker is stopped in finally so its thread does not outlive the test.
 */
package logutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The map's log once its folder is set: info, warn and error lines go, on the logger's own
 * thread, to the day's file "_draritix_yyyyMMdd.txt"; verbose and debug lines, and a line whose
 * format does not fit its arguments, do not.
 */
@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    /**
     * A fresh folder for each test, which the rule deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void linesFromInfoUpGoToTheDaysFile() throws Exception {
        File dir = folder.newFolder("maplog");
        LogHelper.setLogDir(dir);
        try {
            LogHelper.debug("Route", "not kept %d", 1);
            LogHelper.verbose("Route", "not kept either");
            LogHelper.info("Route", "route %d ready", 3);
            LogHelper.warn("Route", "detour %s", "north");
            // %d is given a String here, so this line is expected not to reach the file.
            LogHelper.error("Route", "no %d", "text");
            // Only the text after the tag is checked; the throwable's message is not looked for in
            // the line.
            LogHelper.error("Route", new IllegalStateException("engine down"), "replan failed");

            // Asked for right after the writes. The file may not exist yet, because the writes
            // happen on the logger's thread.
            File day = FileLogger.getCurrentLogFile();
            assertEquals(dir, day.getParentFile());
            assertTrue(day.getName(), day.getName().matches("_draritix_\\d{8}\\.txt"));
            // Waits for at least 3 lines. The size check that follows then shows that no fourth
            // line was written by that point, whether from debug, verbose or the bad format.
            List<String> lines = waitForLines(day, 3);
            assertEquals(3, lines.size());
            // Line shape: the time with milliseconds, a space, the level letter, a slash, the tag,
            // a space and the formatted message.
            assertTrue(lines.get(0), lines.get(0).matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} I/Route route 3 ready"));
            assertTrue(lines.get(1), lines.get(1).endsWith(" W/Route detour north"));
            assertTrue(lines.get(2), lines.get(2).endsWith(" E/Route replan failed"));
        } finally {
            FileLogger.stopWorker();
        }
    }

    /**
     * Polls every 20 ms for up to 10 s. On timeout it returns whatever it last read, possibly
     * empty, and leaves the count check to the caller.
     */
    private static List<String> waitForLines(File file, int count) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        List<String> lines = java.util.Collections.emptyList();
        while (System.currentTimeMillis() < end) {
            if (file.exists()) {
                lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                if (lines.size() >= count) {
                    return lines;
                }
            }
            Thread.sleep(20);
        }
        return lines;
    }
}
