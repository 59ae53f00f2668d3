package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

import testsupport.HomePushBase;

/**
 * The pay push (payload type DriverMsgPayReq): the push channel hands it to the pay receiver, whose
 * notice of the paid order is kept in the home message store for the signed-in driver and lights
 * the message dot of home's title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPushHomeMsgTest extends HomePushBase {

    @Before
    public void setUp() {
        signIn(5007L, "13800000007");
        openHome();
    }

    @Test
    public void payPushIsKeptAsAHomeMessage() throws Exception {
        // home's title bar comes with its page
        long shown = System.currentTimeMillis() + 10_000;
        while (home.get().findViewById(R.id.msg_tips_dot_view) == null && System.currentTimeMillis() < shown) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View dot = home.get().findViewById(R.id.msg_tips_dot_view);
        int type = PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue();
        byte[] pay = new DriverMsgPayReq.Builder().oid("paid-1").msg_id("pay-msg-1").title("Payment received")
                .text("The passenger paid").pushTime(System.currentTimeMillis() / 1000).build().toByteArray();
        backend.getState().queueAppPush(type, new BinaryMsg.Builder().type(type).payload(okio.ByteString.of(pay)).build().toByteArray());

        long end = System.currentTimeMillis() + 10_000;
        while (dot.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dot.getVisibility());
        // the store is read off the main thread, as Room wants
        List<HHHomeMsg> msgs = Executors.newSingleThreadExecutor().submit(HHHomeMsgDb::getMsgs).get();
        assertEquals(1, msgs.size());
        assertEquals("paid-1", msgs.get(0).mOid);
        assertEquals("The passenger paid", msgs.get(0).mText);
        assertEquals(HHHomeMsg.encodeUid("5007"), msgs.get(0).mUid);
    }
}
