/*
 * Runs marketing pushes from the backend through the push channel into the home message handling.
 * HomePushBase supplies the backend and the signIn and openHome steps; setUp signs a driver in and
 * opens home so its listener is registered. resetOwnState, overriding the base class, clears the
 * sticky red-dot event. Each test queues marketing-type DMC messages and polls while pumping the
 * main looper until the expected store or event change appears or 10 s pass. Stored messages are
 * removed at the end so they do not carry into later tests.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import events.MsgRedDotEvent;
import testsupport.HomePushBase;

/**
 * The marketing push: the home screen registers its listener with the push channel; a home message
 * that the backend pushes is stamped with the signed-in driver and handled as home messages are
 * (an urgent one is kept in the message store, another lights the message box's red dot).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingMsgPushTest extends HomePushBase {

    @Before
    public void setUp() {
        // A signed-in driver is needed because a stored message is stamped with that driver's uid.
        signIn(5004L, "13800000004");
        openHome();
    }

    @Override
    protected void resetOwnState() {
        // The red-dot event is sticky, so without removing it the next test's wait could see an
        // old event and stop early.
        EventBus.getDefault().removeStickyEvent(MsgRedDotEvent.class);
    }

    /**
     * The urgent field is what splits the two cases in the first test: 1 is stored, 0 lights the
     * red dot.
     */
    private static JsonObject message(String id, int urgent) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", id);
        msg.addProperty("title", "Weekend bonus");
        msg.addProperty("text", "Finish 20 trips for a bonus");
        msg.addProperty("urgent", urgent);
        return msg;
    }

    @Test
    public void pushedMessagesReachHomeMessageHandling() throws Exception {
        backend.getState().queueDmc(HhMarketingMsgDiPushListener.MSG_TYPE_MARKETING, "p-1", message("mk-1", 1));
        backend.getState().queueDmc(HhMarketingMsgDiPushListener.MSG_TYPE_MARKETING, "p-2", message("mk-2", 0));

        long end = System.currentTimeMillis() + 10_000;
        // The loop waits until both effects are seen, or 10 s pass; the assertions below then show
        // which one is missing.
        while ((HomeMsgDb.findById("mk-1") == null || EventBus.getDefault().getStickyEvent(MsgRedDotEvent.class) == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        HomeMsg urgent = HomeMsgDb.findById("mk-1");
        assertNotNull(urgent);
        assertEquals("Weekend bonus", urgent.mTitle);
        // The stored uid is the signed-in driver's uid passed through encodeUid, not the raw
        // value.
        assertEquals(HHHomeMsg.encodeUid(DriverInfoProvider.getInstance().getUid()), urgent.mUid);
        // the other one is not kept here: it lights the red dot of the message box
        assertNull(HomeMsgDb.findById("mk-2"));
        // A count of 1 shows only mk-2 reached the red dot.
        assertEquals(1, EventBus.getDefault().getStickyEvent(MsgRedDotEvent.class).count);
        HomeMsgDb.getInstance().remove(urgent);
    }

    @Test
    public void aPushedMessageThatTakesAnotherBackRemovesThatOne() throws Exception {
        backend.getState().queueDmc(HhMarketingMsgDiPushListener.MSG_TYPE_MARKETING, "p-3", message("mk-3", 1));
        long end = System.currentTimeMillis() + 10_000;
        while (HomeMsgDb.findById("mk-3") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(HomeMsgDb.findById("mk-3"));

        // The takeback message mk-4 carries a disappear_strategy naming mk-3 with disappear_type
        // 1; the wait below ends once mk-3 is gone from the store.
        JsonObject takeBack = message("mk-4", 0);
        JsonObject strategy = new JsonObject();
        strategy.addProperty("disappear_msg_id", "mk-3");
        strategy.addProperty("disappear_type", 1);
        takeBack.add("disappear_strategy", strategy);
        backend.getState().queueDmc(HhMarketingMsgDiPushListener.MSG_TYPE_MARKETING, "p-4", takeBack);
        end = System.currentTimeMillis() + 10_000;
        while (HomeMsgDb.findById("mk-3") != null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Any leftover is removed before the assertion, so a failure here still leaves no message
        // behind for other tests.
        HomeMsg left = HomeMsgDb.findById("mk-3");
        if (left != null) {
            HomeMsgDb.getInstance().remove(left);
        }
        assertNull(left);
    }
}
