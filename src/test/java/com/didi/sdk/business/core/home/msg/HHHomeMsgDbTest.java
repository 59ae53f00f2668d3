/*
 * Exercises HHHomeMsgDb through its static instance. Inserts, updates and deletes are issued on
 * the test thread and then settled, and reads go through a single worker thread. The first test
 * stores two messages for this driver and one whose uid is encoded from another driver id. It then
 * checks box order, unread counts, marking a message read, and that a newer message of the same
 * type and subtype replaces an older one. The second test registers a MsgListenerAdapter around a
 * delete and checks that only a deleted notice arrives.
 */
package com.didi.sdk.business.core.home.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.sdk.business.api.AppInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The home messages kept in HHHomeMsgDb (Room): a stored message comes back in the message box
 * and counts as unread until it is read; a newer message of the same type and subtype replaces the
 * older one; a message of another driver is not shown; a deleted message is told as deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class HHHomeMsgDbTest {

    /**
     * One worker thread is shared by all tests; read submits queries to it and the test thread
     * blocks on the Future.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /**
     * Each message is marked to show in the message list, and the result of fillUid is returned;
     * the other-driver case overwrites mUid afterwards.
     */
    private static HHHomeMsg message(String id, int type, int subType, String title, long pushTime) {
        HHHomeMsg msg = new HHHomeMsg();
        msg.mMsgId = id;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;
        msg.mTitle = title;
        msg.mPushTimeInSeconds = pushTime;
        msg.mShowInMsgList = 1;
        return msg.fillUid();
    }

    /** The database is read off the main thread, as its callers do. */
    private static <T> T read(Callable<T> query) throws Exception {
        return WORKER.submit(query).get();
    }

    /** Lets the background writes finish and their main-thread notices run. */
    private static void settle() throws InterruptedException {
        // Twenty passes of idling and a 20 ms sleep give about 400 ms of wall time for writes on
        // other threads to finish and for their main-thread notices to run.
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void storedMessagesComeBackInTheMessageBox() throws Exception {
        // Push times are kept in seconds; the app clock is synced to the same instant in
        // milliseconds.
        long now = System.currentTimeMillis() / 1000;
        AppInfoProvider.getInstance().getClock().sync(now * 1000);
        HHHomeMsgDb db = HHHomeMsgDb.getInstance();
        db.insertMsg(message("a1", 1, 2, "Fee rules changed", now - 100));
        db.insertMsg(message("a2", 1, 3, "Weekly report", now - 50));
        HHHomeMsg other = message("b1", 1, 4, "Someone else's", now - 40);
        // An uid encoded from another driver id makes b1 someone else's message, so it must not
        // appear in the box or be found by id.
        other.mUid = HHHomeMsg.encodeUid("6002");
        db.insertMsg(other);
        settle();

        List<HHHomeMsg> box = read(HHHomeMsgDb::getMsgBoxMsgs);
        // Two of the three inserts come back, newest push time first: a2 at now - 50 comes before
        // a1 at now - 100.
        assertEquals(2, box.size());
        assertEquals("Weekly report", box.get(0).mTitle);
        assertEquals(2, (int) read(HHHomeMsgDb::getUnReadMsgBoxMsgCount));

        // The result of markRead is written back through updateMsg; only a2 is now read, so the
        // unread count drops from 2 to 1.
        db.updateMsg(box.get(0).markRead());
        settle();
        assertEquals(1, (int) read(HHHomeMsgDb::getUnReadMsgBoxMsgCount));
        assertTrue(read(() -> HHHomeMsgDb.findByMsgId("a2")).isRead());

        // a3 has the same type 1 and subtype 2 as a1 and a later push time, so a1 is gone and a3
        // leads the box.
        db.insertMsg(message("a3", 1, 2, "Fee rules changed again", now - 10));
        settle();
        assertNull(read(() -> HHHomeMsgDb.findByMsgId("a1")));
        assertEquals("Fee rules changed again", read(HHHomeMsgDb::getMsgBoxMsgs).get(0).mTitle);
        assertNull(read(() -> HHHomeMsgDb.findByMsgId("b1")));
    }

    @Test
    public void aDeletedMessageIsToldAsDeleted() throws Exception {
        HHHomeMsgDb db = HHHomeMsgDb.getInstance();
        HHHomeMsg msg = message("d1", 1, 5, "Holiday hours", System.currentTimeMillis() / 1000);
        db.insertMsg(msg);
        settle();
        List<String> heard = new ArrayList<>();
        // Updates are recorded as well, so the single expected entry also shows that the delete
        // did not announce an update.
        HHHomeMsgDb.MsgListener listener = new HHHomeMsgDb.MsgListenerAdapter() {
            @Override
            public void onMsgUpdated(HHHomeMsg m) {
                heard.add("updated " + m.mMsgId);
            }

            @Override
            public void onMsgDeleted(HHHomeMsg m) {
                heard.add("deleted " + m.mMsgId);
            }
        };
        db.addListener(listener);
        db.deleteMsg(msg);
        settle();
        // Removed after settling, so the listener does not stay on the shared instance for later
        // tests.
        db.removeListener(listener);
        assertEquals(List.of("deleted d1"), heard);
        assertNull(read(() -> HHHomeMsgDb.findByMsgId("d1")));
    }
}
