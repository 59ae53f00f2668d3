/*
 * Checks the background-task runners built on the pool factory, using real threads. Each wait is
 * on a latch bounded by 5 s, so a task that never runs fails the test instead of hanging it. The
 * factory's Builder caches executors by pool kind and thread name: the same kind and name return
 * the same executor, while a different name or a different kind gets a separate one.
 */
package z20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * The background task runners over the pool factory: a background task runs on a pool thread, the
 * scheduled runner runs a task after its delay, and pools of one kind and name share one executor.
 */
public class ThreadPoolFactoryTest {

    @Test
    public void backgroundTaskRunsOnAPoolThread() throws Exception {
        AtomicReference<String> thread = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        BackgroundTask.execute(() -> {
            thread.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The thread name doubles as the failure message, so a mismatch shows which thread ran the
        // task.
        assertTrue(thread.get(), thread.get().startsWith("Omega-Fixed#"));
    }

    @Test
    public void scheduledRunnerRunsAfterTheDelay() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        long start = System.nanoTime();
        // The delay of 200 is in milliseconds, as the elapsed-time check below assumes.
        ScheduledRunner.getInstance().schedule(done::countDown, 200);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // nanoTime is used because it is monotonic; the 10 ms slack under the 200 ms delay allows
        // for timer granularity.
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 190);
    }

    @Test
    public void poolsOfOneKindAndNameShareTheirExecutor() {
        ExecutorService first = ThreadPoolFactory.Builder.fixed(2).setThreadName("upload").getExecutor();
        ExecutorService again = ThreadPoolFactory.Builder.fixed(2).setThreadName("upload").getExecutor();
        ExecutorService other = ThreadPoolFactory.Builder.fixed(2).setThreadName("report").getExecutor();
        ExecutorService single = ThreadPoolFactory.Builder.single().setThreadName("upload").getExecutor();
        assertSame(first, again);
        assertNotSame(first, other);
        // The same name "upload" with the single kind is still a separate executor, so the kind is
        // part of the cache key.
        assertNotSame(first, single);
        // only a scheduled pool is handed out as one
        ScheduledExecutorService scheduled = ThreadPoolFactory.Builder.scheduled(1).setThreadName("tick").buildScheduledExecutor();
        assertTrue(scheduled != null);
        // A cached builder returns null from buildScheduledExecutor rather than throwing.
        assertEquals(null, ThreadPoolFactory.Builder.cached().buildScheduledExecutor());
    }
}
