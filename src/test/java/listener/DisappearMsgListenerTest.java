/*
 * Drives a message take-back end to end against a local backend. Two messages are inserted into
 * the store, the listener is registered with the push proxy, and the backend queues the take-back
 * push for one of them. Every store read goes through one worker thread. Every wait polls with a
 * ten-second deadline, so a slow push shows up as a failed assertion rather than a hang. The
 * backend is started once for the class, and each test's teardown stops push, empties the push
 * queue and clears the store.
 */
package listener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import bh.PushProxy;

/**
 * A home message the server takes back: the DMC push of type 90000 that names it, through the push
 * channel to the receiver home registers (DisappearMsgListener), makes it leave home's messages;
 * the message box keeps it, and other messages stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisappearMsgListenerTest {
    /**
     * One thread for all store queries. Each read() is answered in submission order, and the test
     * thread blocks on get() until its query has run.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Shared by every test. startBackend sets it; it is used to queue pushes and to clear the push
     * queue.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        // Clears the backend's host property once the server is down, so no later class in the
        // same JVM reads it.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void attachContext() {
        // Gives the provider this test's Robolectric application before each test, because
        // Robolectric creates a fresh application per test.
        com.didi.sdk.business.api.AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
    }

    /** Takes this driver's messages out of the store, which outlives the test. */
    @After
    public void stopPush() throws Exception {
        // Push is stopped before the store is cleared, so no further push lands in it while it is
        // being emptied.
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
        HHHomeMsgDb.clearMsgs();
        // Waits up to 10 s for the message box, read on the worker, to come back empty. After the
        // deadline it gives up without failing.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!read(HHHomeMsgDb::getMsgBoxMsgs).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    /**
     * Builds a message of type 7 with the given sub-type and push time in seconds, marked to show
     * in the message list. What fillUid returns is the object that gets inserted.
     */
    private static HHHomeMsg message(String id, int subType, long pushTime) {
        HHHomeMsg msg = new HHHomeMsg();
        msg.mMsgId = id;
        msg.mMsgType = 7;
        msg.mMsgSubType = subType;
        msg.mTitle = "Card " + id;
        msg.mPushTimeInSeconds = pushTime;
        msg.mShowInMsgList = 1;
        return msg.fillUid();
    }

    /**
     * Runs the query on the single worker and waits for it. An exception thrown by the query comes
     * back wrapped in ExecutionException.
     */
    private static <T> T read(Callable<T> query) throws Exception {
        return WORKER.submit(query).get();
    }

    /**
     * Linear scan of home's messages. equals is called on the argument, so a stored message with a
     * null id simply does not match.
     */
    private static boolean shown(String id) throws Exception {
        List<HHHomeMsg> msgs = read(HHHomeMsgDb::getMsgs);
        for (HHHomeMsg msg : msgs) {
            if (id.equals(msg.mMsgId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTakenBackMessageLeavesHomeButStaysInTheMessageBox() throws Exception {
        // Seconds now. The app clock is synced to the same instant in milliseconds, so the push
        // times of 60 s and 30 s ago lie in its past.
        long now = System.currentTimeMillis() / 1000;
        AppInfoProvider.getInstance().getClock().sync(now * 1000);
        HHHomeMsgDb.getInstance().insertMsg(message("d-1", 31, now - 60));
        HHHomeMsgDb.getInstance().insertMsg(message("d-2", 32, now - 30));
        // Waits up to 10 s for both inserts to be shown. This loop does not fail if they never
        // appear; the later assertion on d-2 would.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!(shown("d-1") && shown("d-2")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // The listener is added before push starts, so the first delivered push already reaches
        // it.
        DisappearMsgListener listener = new DisappearMsgListener();
        PushProxy.getInstance().addListener(listener);
        PushProxy.getInstance().startPush();
        JsonObject strategy = new JsonObject();
        strategy.addProperty("disappear_msg_id", "d-1");
        strategy.addProperty("disappear_type", 1);
        JsonObject data = new JsonObject();
        data.add("disappear_strategy", strategy);
        // Queues a push of type 90000 with id "w-1" whose disappear_strategy names d-1 with
        // disappear_type 1.
        backend.getState().queueDmc(90000, "w-1", data);

        // Polls until d-1 leaves home. Each round idles the main looper so that work posted there
        // runs.
        deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (shown("d-1") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener is removed before the assertions, so it is gone even if one of them fails.
        PushProxy.getInstance().removeListener(listener);

        assertFalse(shown("d-1"));
        assertTrue(shown("d-2"));
        boolean inBox = false;
        // The |= sets the flag if any message-box entry has the id d-1.
        for (HHHomeMsg msg : read(HHHomeMsgDb::getMsgBoxMsgs)) {
            inBox |= "d-1".equals(msg.mMsgId);
        }
        assertTrue(inBox);
    }
}
