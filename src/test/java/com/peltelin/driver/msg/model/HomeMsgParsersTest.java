/*
 * Feeds JSON strings to the two home-message parsers and checks what they cause.
 * PaidHomeMsg.parseAndDispatch leads to ACTION_GET_PAYMENT broadcasts with the payment fields, and
 * RegisterResultHomeMsg.parse sets HomeStateManager's state. A receiver registered with
 * LocalBroadcastManager collects each payment intent in order. The main looper is idled after
 * parsing, so queued deliveries and updates have run before the asserts read them.
 */
package com.peltelin.driver.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.home.HomeStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The home messages that pushes carry: a payment message tells the trip end page (ACTION_GET_PAYMENT)
 * of the order's payment, a registration result makes home load its data again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMsgParsersTest {

    @Test
    public void paymentMessageTellsTheTripEndPage() {
        // Holds intents in arrival order: index 0 is o-7 and index 1 is o-8.
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("ACTION_GET_PAYMENT"));

        PaidHomeMsg msg = PaidHomeMsg.parseAndDispatch(
                "{\"oid\":\"o-7\",\"title\":\"Paid\",\"pay_status\":2,\"pay_status_txt\":\"The passenger paid 25.00\"}");
        // Has neither title nor pay_status_txt, to bring out the default payment text.
        PaidHomeMsg noText = PaidHomeMsg.parseAndDispatch("{\"oid\":\"o-8\",\"pay_status\":1}");
        // Runs the deliveries queued on the main looper before heard is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("o-7", msg.mOid);
        assertEquals(2, heard.size());
        assertEquals("o-7", heard.get(0).getStringExtra("params_oid"));
        // The -1 default makes a missing extra fail the check instead of matching by chance.
        assertEquals(2, heard.get(0).getIntExtra("params_pay_status", -1));
        assertEquals("The passenger paid 25.00", heard.get(0).getStringExtra("params_pay_type_txt"));
        // a message without its text says the app's own payment text
        assertEquals(RuntimeEnvironment.getApplication().getString(com.peltelin.driver.R.string.hh_main_trip_end_order_pay),
                heard.get(1).getStringExtra("params_pay_type_txt"));
        // pay_status is still parsed when the text is missing.
        assertEquals(1, noText.mPayStatus);
    }

    @Test
    public void registrationResultReloadsHome() {
        // The state starts null in a fresh test process, so a later 2 can only come from the
        // parse.
        assertNull(HomeStateManager.getState().getValue());
        RegisterResultHomeMsg.parse("{\"title\":\"Your registration passed\"}");
        // Runs any state update posted to the main looper before getValue reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), HomeStateManager.getState().getValue());
    }
}
