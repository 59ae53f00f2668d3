/*
 * Checks the playback pool's priority rules with Held prompts, which stay in play until the test
 * or a cancel releases them. Each test waits on Held's latches, with a five-second bound, for the
 * moment a prompt plays or ends. It then compares the shared log with the expected order of
 * events. Every test ends with stopThread.
 */
package taskpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The playback queue's priority table while a prompt plays: a higher priority cuts in (the playing one
 * is cancelled), a lower one of the dropped kinds is thrown away, and stopping all cancels what plays and
 * what waits.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPoolTest {

    /**
     * Written by the pool's thread and read by the test thread, so a copy-on-write list is used.
     * The expected lists in the tests match its exact order.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();

    /** A prompt that plays until it is released or cancelled. */
    private final class Held extends Task<String, Boolean> {
        /**
         * playing is counted down in play, release ends the wait in endPlay, and ended is counted
         * down in onEnd.
         */
        final CountDownLatch playing = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch ended = new CountDownLatch(1);

        Held(String text, Priority priority) {
            super(text, text, priority);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void play() {
            log.add("play " + content);
            playing.countDown();
        }

        @Override
        public void endPlay() {
            try {
                // Holds the prompt until the test or onCanceled counts release down; the
                // five-second bound lets a stuck run end instead of hanging.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which catching the exception cleared, so later code
                // can still see it.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        protected void onCanceled() {
            release.countDown();
        }

        @Override
        protected void onEnd(boolean interrupted) {
            // The words "done" and "cancelled" here are the ones the expected logs in the tests
            // use.
            log.add((interrupted ? "cancelled " : "done ") + content);
            ended.countDown();
        }
    }

    @Test
    public void higherPriorityCutsIn() throws Exception {
        TaskPool pool = new TaskPool();
        Held navi = new Held("navi", Priority.NAVI);
        pool.addTask(navi);
        // The test waits until navi really plays, so order meets a playing prompt and not a
        // waiting one.
        assertTrue(navi.playing.await(5, TimeUnit.SECONDS));
        Held order = new Held("order", Priority.ORDER);
        pool.addTask(order);
        assertTrue(order.playing.await(5, TimeUnit.SECONDS));
        order.release.countDown();
        assertTrue(order.ended.await(5, TimeUnit.SECONDS));
        // navi is cancelled before order plays, and order ends normally once it is released.
        assertEquals(List.of("play navi", "cancelled navi", "play order", "done order"), log);
        pool.stopThread();
    }

    @Test
    public void lowerManualPromptIsDroppedWhileAnOrderPlays() throws Exception {
        TaskPool pool = new TaskPool();
        Held order = new Held("order", Priority.ORDER);
        pool.addTask(order);
        assertTrue(order.playing.await(5, TimeUnit.SECONDS));
        Held manual = new Held("manual", Priority.MANUAL);
        pool.addTask(manual);
        // The dropped manual prompt does not join the waiting tasks.
        assertTrue(pool.getAllTasks().isEmpty());
        order.release.countDown();
        assertTrue(order.ended.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("play order", "done order"), log);
        pool.stopThread();
    }

    @Test
    public void aDroppedPromptIsNotGivenBackAsQueued() throws Exception {
        TaskPool pool = new TaskPool();
        Held order = new Held("order", Priority.ORDER);
        pool.addTask(order);
        assertTrue(order.playing.await(5, TimeUnit.SECONDS));
        // A dropped prompt makes addTask return null.
        assertNull(pool.addTask(new Held("manual", Priority.MANUAL)));
        order.release.countDown();
        pool.stopThread();
    }

    @Test
    public void stopAllCancelsThePlayingAndDropsTheWaiting() throws Exception {
        TaskPool pool = new TaskPool();
        Held first = new Held("first", Priority.PUSH_MSG);
        pool.addTask(first);
        assertTrue(first.playing.await(5, TimeUnit.SECONDS));
        pool.addTask(new Held("second", Priority.PUSH_MSG));
        // second waits behind the playing first; the count holds only the waiting task.
        assertEquals(1, pool.getAllTasks().size());
        pool.stopAllTasks();
        assertTrue(first.ended.await(5, TimeUnit.SECONDS));
        assertTrue(pool.getAllTasks().isEmpty());
        // second never played, so the log has nothing from it.
        assertEquals(List.of("play first", "cancelled first"), log);
        pool.stopThread();
    }
}
