package wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The message module's DAO of the broadcastcard table, run over the table that HHHomeMsgDb (Room)
 * creates: messages with a disappear time still ahead are found with their tag, buttons and
 * disappear strategy; those whose time has passed or that are older than the window are not; a
 * delete of type 0 removes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastCardDaoImplTest {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final String UID = "wj-driver";

    private static HomeMsg message(String id, int type, int subType, long pushTime, long disappearTime) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mUid = UID;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;
        msg.mTitle = "title " + id;
        msg.mPushTimeInSeconds = pushTime;
        msg.mDisappearTime = disappearTime;
        return msg;
    }

    /** Room refuses the main thread; the DAO is run on a worker, as the message store does. */
    private static <T> T run(Callable<T> call) throws Exception {
        return WORKER.submit(call).get();
    }

    @Test
    public void findsTheMessagesWhoseDisappearTimeIsAhead() throws Exception {
        BroadcastCardDao dao = new BroadcastCardDao_Impl(HHHomeMsgDb.getInstance());
        HomeMsg card = message("wj1", 1, 2, 1000, 5000);
        card.mTag = new HHHomeMsg.TagBean();
        card.mTag.mText = "New";
        card.mActionButton = new HHHomeMsg.ActionButtonBean();
        card.mActionButton.mType = 3;
        card.mActionButton.mUrl = "https://example.invalid/a";
        card.mDisappearStrategy = new HHHomeMsg.DisappearStrategy();
        card.mDisappearStrategy.mDisappearMsgId = "wj0";
        card.mDisappearStrategy.mDisappearType = 1;
        run(() -> {
            dao.insert(card);
            dao.insert(message("wj2", 1, 5, 1200, 6000));
            dao.insert(message("wj3", 1, 7, 1300, 2000));   // disappears before "now"
            dao.insert(message("wj4", 1, 8, 100, 6000));    // pushed before the window
            dao.insert(message("wj5", 2, 9, 1400, 6000));   // not a type-1 card
            dao.insert(message("wj6", 1, 9, 1400, 0));      // never disappears
            return null;
        });

        List<HomeMsg> active = run(() -> dao.findActiveMsgs(3000, 500, UID));
        assertEquals(2, active.size());
        assertEquals("wj2", active.get(0).mMsgId);
        assertEquals("wj1", active.get(1).mMsgId);

        HomeMsg found = run(() -> dao.findDisappearingMsg("wj1", 3000, 500, UID));
        assertEquals("New", found.mTag.mText);
        assertEquals(3, found.mActionButton.mType);
        assertEquals("https://example.invalid/a", found.mActionButton.mUrl);
        assertNull(found.mBottom);
        assertEquals("wj0", found.mDisappearStrategy.mDisappearMsgId);
        assertNull(run(() -> dao.findDisappearingMsg("wj3", 3000, 500, UID)));
        assertNull(run(() -> dao.findDisappearingMsg("wj1", 3000, 500, "someone-else")));

        found.mDisappearTime = 2500;
        run(() -> {
            dao.update(found);
            return null;
        });
        assertNull(run(() -> dao.findDisappearingMsg("wj1", 3000, 500, UID)));

        run(() -> {
            dao.delete(0, 5, UID);
            return null;
        });
        assertEquals(1, run(() -> dao.findActiveMsgs(3000, 500, UID)).size());
        run(() -> {
            dao.delete(1, 5, UID);
            return null;
        });
        assertEquals(0, run(() -> dao.findActiveMsgs(3000, 500, UID)).size());
    }
}
