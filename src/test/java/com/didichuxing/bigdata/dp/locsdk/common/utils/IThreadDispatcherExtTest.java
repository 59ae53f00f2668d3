/*
 * Checks two Kotlin helpers over IThreadDispatcher from Java. A task posted to getMainThread runs
 * on the Robolectric main looper once that looper is idled. runDsl hands its block to the
 * dispatcher's own thread, and the test waits on a latch for it to run. dsl runs its block on the
 * caller's thread and returns the same dispatcher. The second test makes its own dispatcher and
 * stops it in finally.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** The location SDK's dispatch helpers: the main-thread handler and the DSL over a dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class IThreadDispatcherExtTest {

    @Test
    public void mainThreadHandlerRunsTasksOnTheMainLooper() {
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        IThreadDispatcherKt.getMainThread().post(() -> ranOn.set(Looper.myLooper()));
        // Idling runs the queued task before the assertion, so ranOn holds a looper rather than
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn.get());
    }

    @Test
    public void runDslRunsTheBlockLaterOnTheDispatchersThreadAndDslRunsItNow() throws Exception {
        IThreadDispatcher dispatcher = new DLocationThreadDispatcher("dsl-test");
        try {
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<Thread> ranOn = new AtomicReference<>();
            AtomicReference<IThreadDispatcher> receiver = new AtomicReference<>();
            // The block is a Kotlin function type called from Java, so it has to return
            // Unit.INSTANCE; it records its thread and receiver, then releases the latch.
            IThreadDispatcherKt.runDsl(dispatcher, d -> {
                ranOn.set(Thread.currentThread());
                receiver.set(d);
                done.countDown();
                return Unit.INSTANCE;
            });
            // The wait is bounded at 5 seconds; a false return means the block never ran, and the
            // test fails instead of hanging.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertNotSame(Thread.currentThread(), ranOn.get());
            assertSame(dispatcher, receiver.get());

            AtomicReference<Thread> configuredOn = new AtomicReference<>();
            // dsl runs the block before it returns, so configuredOn is already set when the next
            // lines read it and no latch is needed.
            IThreadDispatcher same = IThreadDispatcherKt.dsl(dispatcher, d -> {
                configuredOn.set(Thread.currentThread());
                return Unit.INSTANCE;
            });
            assertSame(dispatcher, same);
            assertEquals(Thread.currentThread(), configuredOn.get());
        } finally {
            // Stopping in finally ends the dispatcher even when an assertion above throws.
            dispatcher.stop();
        }
    }
}
