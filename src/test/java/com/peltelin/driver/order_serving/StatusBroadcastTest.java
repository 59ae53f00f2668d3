package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.other.privacy.PrivacyPermisUtil;
import com.peltelin.driver.other.privacy.PrivacySpStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.endpoints.ServingEndpoints;
import testsupport.HomePushBase;

/**
 * The order and online state broadcasts: StatusBroadcaster, registered by the start-up that the
 * application runs once the terms are agreed, tells of an order's new state (here a passenger
 * cancel by push) with the order id and the driver's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusBroadcastTest extends HomePushBase {

    private final List<Intent> told = new ArrayList<>();
    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            told.add(intent);
        }
    };

    @Before
    public void setUp() {
        signIn(5008L, "13800000008");
        // the start-up, as the application runs it once the driver has agreed to the terms
        PrivacyPermisUtil.getInstance().setPrivacyHandled(true);
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        openHome();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(listener, new IntentFilter(StatusBroadcaster.ACTION_DRIVER_ORDER_STATE_CHANGED));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(listener);
    }

    @Override
    protected void resetOwnState() {
        OrderCache.getInstance().clear();
        // the tests after this one start again before the agreement
        PrivacySpStore.sInstance = null;
        PrivacyPermisUtil.instance = null;
    }

    @Test
    public void aPassengerCancelIsBroadcastAsTheOrderState() throws Exception {
        ServingEndpoints.putOrder(backend.getState(), "sb-1", new HashMap<>());
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "sb-1";
        order.mStatus = ServingEndpoints.TO_PICKUP;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        ServingEndpoints.passengerCancel(backend.getState(), "sb-1", "The passenger cancelled");

        long end = System.currentTimeMillis() + 10_000;
        while (told.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // an earlier test's start-up in this process may have registered a broadcaster too
        assertFalse("no order state was broadcast", told.isEmpty());
        assertEquals("sb-1", told.get(0).getStringExtra(StatusBroadcaster.EXTRA_ORDER_ID));
        assertEquals(7, told.get(0).getIntExtra(StatusBroadcaster.EXTRA_ORDER_STATE, 0));
        assertEquals("13800000008", told.get(0).getStringExtra(StatusBroadcaster.EXTRA_PHONE));
    }
}
