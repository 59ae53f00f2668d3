/*
 * Checks that calling TaskRunner.replaceDelayed twice with the same Runnable leaves a single
 * pending post on the main looper, so the task runs once when the looper's clock moves forward.
 */
package q70;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The main-thread runner's delayed posts: a replaced one runs once. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void aReplacedDelayedRunnableRunsOnce() {
        AtomicInteger runs = new AtomicInteger();
        Runnable task = runs::incrementAndGet;
        TaskRunner runner = new TaskRunner();
        runner.replaceDelayed(task, 100);
        runner.replaceDelayed(task, 100);
        // 200 ms of looper time covers both 100 ms delays, so a post left over from the first call
        // would have raised the count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, runs.get());
    }
}
