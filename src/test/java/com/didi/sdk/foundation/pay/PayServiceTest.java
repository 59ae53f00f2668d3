/*
 * Drives the registry's pay service and the pay push receiver under Robolectric, collecting what
 * each callback or listener reports into plain lists that the assertions compare as strings. The
 * first test calls performPay with no activity on top and expects an immediate cancel; it then
 * stores a token, sets up a FragmentActivity and expects the next started activity to be the
 * cashier, whose params carry the order id and that token. The second test registers a listener on
 * the static PayServiceProviderImpl.listeners and a local broadcast receiver for
 * ACTION_GET_PAYMENT. It feeds a pay payload straight to BusinessPayPushReceiver.onReceive and
 * checks what both heard; the listener is removed in finally.
 */
package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.unifylogin.store.LoginStore;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.view.act.UniversalPrePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;
import registry.ComponentRegistry;

/**
 * The registry's pay service as its host uses it: performPay opens the cashier over the top page
 * with the order and the driver's token, or counts as cancelled with no page to open it on; the
 * pay push tells the service's listeners and the pages that the order was paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {

    /**
     * Outcomes in call order; comparing its toString means "[cancelled]" proves exactly one cancel
     * and no success so far.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * Shared by both performPay calls; each result appends one word to outcomes.
     */
    private final PayService.PayResultCallback callback = new PayService.PayResultCallback() {
        @Override
        public void onSuccess() {
            outcomes.add("paid");
        }

        @Override
        public void onCancel() {
            outcomes.add("cancelled");
        }
    };

    @Test
    public void performPayOpensTheCashierOverTheTopPage() {
        PayService pay = ComponentRegistry.getWithCheck(PayService.class).get();
        // pages that earlier tests of the run left open are ended
        for (int i = 0; i < 20 && AppContextProvider.getInstance().getTopActivity() != null; i++) {
            AppContextProvider.getInstance().getTopActivity().finish();
        }
        // Empties the queue of activity starts left by earlier pages, so the intent read after the
        // second performPay is the one that call started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // No looper idle follows before the assertion, so the cancel has to arrive while
        // performPay runs.
        pay.performPay("order-7", 1, "trip_end", callback);
        // no page yet: nothing to open the cashier on
        assertEquals("[cancelled]", outcomes.toString());

        // This token must come back as params.outToken in the cashier's params.
        LoginStore.getInstance().setToken("driver-token");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        pay.performPay("order-7", 1, "trip_end", callback);
        // Runs any main-thread work queued by performPay before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UniversalPrePayActivity.class.getName(), opened.getComponent().getClassName());
        // The cashier's params travel as a Serializable extra under the key
        // "universal_pay_params".
        UniversalPayParams params = (UniversalPayParams) opened.getSerializableExtra("universal_pay_params");
        assertEquals("order-7", params.outTradeId);
        assertEquals("driver-token", params.outToken);
        // Destroyed so this activity does not stay the top page for later tests.
        host.destroy();
    }

    @Test
    public void payPushTellsListenersAndPages() throws Exception {
        List<String> heard = new ArrayList<>();
        // Each call is recorded as "oid paid message"; the message heard is not the push's text,
        // as the expected "The passenger has paid" shows.
        PayService.PayListener listener = (oid, paid, message) -> heard.add(oid + " " + paid + " " + message);
        // The listener list is static, which is why the finally block removes this listener again.
        PayServiceProviderImpl.listeners.add(listener);
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The status defaults to 0 when the extra is absent, so "order-8 1" shows the
                // broadcast carried status 1.
                broadcasts.add(intent.getStringExtra("params_oid") + " " + intent.getIntExtra("params_pay_status", 0));
            }
        }, new IntentFilter("ACTION_GET_PAYMENT"));
        try {
            BusinessPayPushReceiver receiver = new BusinessPayPushReceiver();
            // the push layer files it under the app push of the pay payload
            assertEquals(MsgType.kMsgTypeAppPushMessageReq.getValue(), receiver.getMsgType());
            assertEquals(PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue(), receiver.getPayloadType());

            byte[] pay = new DriverMsgPayReq.Builder().oid("order-8").text("Paid by the passenger").build().toByteArray();
            // The receiver is called directly, so the outer BinaryMsg type 0 is not used for
            // routing here; only the DriverMsgPayReq payload matters.
            receiver.onReceive(new BinaryMsg.Builder().type(0).payload(ByteString.of(pay)).build().toByteArray());
            // Lets main-thread deliveries to the listener and the local broadcast run before the
            // lists are checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("[order-8 true The passenger has paid]", heard.toString());
            assertEquals("[order-8 1]", broadcasts.toString());
        } finally {
            PayServiceProviderImpl.listeners.remove(listener);
        }
    }
}
