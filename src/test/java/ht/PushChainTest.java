/*
 * Sends one push body through EventReporter twice as pass-through and once as a click. It checks
 * which copies reach a registered PushListener and which state the server's message monitor ends
 * with. The listener records each delivery as action, a colon, then the message. waitFor polls
 * until enough deliveries arrived and the monitor has an entry. tearDown unregisters the listener
 * and clears the monitor so tests do not see each other's state.
 */
package ht;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * The push chain of the outside push channels (EventReporter, the push event handler): each push is
 * reported to the message gateway's monitor and reaches the listeners of its channel; a silent
 * (pass-through) push that comes again with the same p_id is dropped, a tapped one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChainTest {

    /**
     * Started once in startBackend and shared by every test; it is read only for its
     * message-monitor state.
     */
    private static BackendServer backend;
    /**
     * May be written off the test thread; a copy-on-write list keeps the test thread's reads
     * consistent.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final PushListener listener = new PushListener() {
        @Override
        public DPushType pushType() {
            return DPushType.GEITUI_PUSH;
        }

        @Override
        public void onMessage(String message, ExternalMessage.Action action, String type) {
            received.add(action + ":" + message);
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    /**
     * Stopping the server and clearing its host property keeps later test classes from pointing at
     * a server that is gone.
     */
    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @After
    public void tearDown() {
        PushDispatcher.getInstance().unregister(listener);
        backend.getState().msgMonitor.clear();
    }

    private void waitFor(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Loops until at least count deliveries arrived and the monitor holds an entry, or ten
        // seconds pass. A timeout returns silently, leaving the assertions below to report the
        // failure.
        while ((received.size() < count || backend.getState().msgMonitor.isEmpty())
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void repeatedSilentPushIsDroppedAndTapPasses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushDispatcher.getInstance().register(listener);
        String push = "{\"p_id\":\"g-7\",\"text\":\"New bonus\"}";
        EventReporter reporter = new EventReporter();
        reporter.reportPassThrough(context, push, DPushType.GEITUI_PUSH.getName());
        waitFor(1);
        // The same p_id comes again as pass-through and is dropped. The click with the same body
        // still passes, so two deliveries are expected in total.
        reporter.reportPassThrough(context, push, DPushType.GEITUI_PUSH.getName());
        reporter.reportClick(context, push, DPushType.GEITUI_PUSH.getName());
        waitFor(2);
        // The extra sleep and looper idle give a wrongly delivered third copy time to show up, so
        // the size check of two means something.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals("PASS_THROUGH_ARRIVE:" + push, received.get(0));
        assertEquals("CLICK:" + push, received.get(1));
        // The monitor entry for g-7 is polled until it equals 4, and must then equal the click
        // code.
        assertEquals(Integer.valueOf(ReportInterceptor.MessageCodes.MSG_CLICK), waitForMonitor("g-7", 4));
    }

    /**
     * Checks the server's monitor entry for pid every 50 ms until it equals state or five seconds
     * pass. It then returns whatever is stored, which may be null.
     */
    private Integer waitForMonitor(String pid, int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        while (!Integer.valueOf(state).equals(backend.getState().msgMonitor.get(pid)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return backend.getState().msgMonitor.get(pid);
    }
}
