/*
 * Feeds the home message receiver as its host would and checks two outcomes: a pay push posts a
 * sticky red-dot event counting one message, and a disappear for an id removes the stored message.
 * The sticky event on the default EventBus and the message store are both shared static state, so
 * clear runs before and after each test. It drops the sticky event and any message stored under
 * pay-1.
 */
package z80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.MsgReceiver;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import events.MsgRedDotEvent;

/**
 * The home message receiver as its host calls it: a pay push becomes a home message that lights
 * the message box's red dot; a disappear for a stored message's id takes it out of the store.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgReceiverImplTest {

    @Before
    @After
    public void clear() {
        EventBus.getDefault().removeStickyEvent(MsgRedDotEvent.class);
        HomeMsg left = HomeMsgDb.findById("pay-1");
        if (left != null) {
            HomeMsgDb.getInstance().remove(left);
        }
    }

    @Test
    public void payPushShowsAndDisappearRemoves() throws Exception {
        MsgReceiver receiver = new MsgReceiverImpl();
        // The last argument is the message id pay-1, the same id the disappear call below names.
        receiver.onPushMsg(new DriverMsgPayReq("oid-1", 0, 1000L, 0, "Payment received", "Fare 25.00", 0, "",
                "", "pay-1"));
        // The red-dot event is only there after the main looper's queued work has run.
        shadowOf(Looper.getMainLooper()).idle();
        MsgRedDotEvent dot = EventBus.getDefault().getStickyEvent(MsgRedDotEvent.class);
        assertNotNull(dot);
        assertEquals(1, dot.count);

        // Inserted directly, so the disappear is tested against a row known to be in the store.
        HomeMsg stored = new HomeMsg();
        stored.mMsgId = "pay-1";
        stored.mTitle = "Payment received";
        HomeMsgDb.getInstance().insert(stored);
        receiver.onMsgDisappear("pay-1", 0, 0, "pay-1");
        // Removal happens away from the test thread, so this polls the store every 20 ms for up to
        // 10 s without idling the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (HomeMsgDb.findById("pay-1") != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull(HomeMsgDb.findById("pay-1"));
    }
}
