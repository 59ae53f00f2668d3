package com.peltelin.driver.order_serving.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;
import bh.PushProxy;

/**
 * The real-time fee by push: the home screen registers the fee listener (ChargeMsgDiPushListener)
 * with the push channel; the fee the backend works out as the trip goes on reaches the serving
 * page's bottom bar, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeFeePushTest {

    private static BackendServer backend;
    private ActivityController<MainActivity> home;
    private BottomBarComponent bottomBar;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.driverId = "5004";
            state.driver.phone = "13800000004";
            state.driver.ticket = "ticket-5004";
            state.driver.registered = 1;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5004", "13800000004", 5004L, 1);
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        PushProxy.getInstance().startPush();
    }

    @After
    public void tearDown() {
        if (bottomBar != null) {
            bottomBar.getPresenter().onDestroy();
        }
        home.pause().stop().destroy();
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
        OrderCache.getInstance().clear();
        LoginStore.getInstance().clear();
    }

    @Test
    public void theFeeSoFarReachesTheBottomBar() throws Exception {
        BackendState.Order served = ServingEndpoints.putOrder(backend.getState(), "fee-1", new HashMap<>());
        served.status = ServingEndpoints.IN_TRIP;
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "fee-1";
        order.mStatus = ServingEndpoints.IN_TRIP;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        // the serving page's bottom bar, as BaseViewController.initBottomBar makes it
        bottomBar = new BottomBarComponent();
        bottomBar.init(home.get(), null, "");
        bottomBar.getPresenter().onCreate(null);
        TextView fee = bottomBar.getView().getView().findViewById(R.id.fee_text_view);

        // 4 km in 10 minutes: 8 + 2 * 4 + 0.5 * 10
        ServingEndpoints.tripProgress(backend.getState(), "fee-1", 4000, 600);

        long end = System.currentTimeMillis() + 10_000;
        while (!"Fare 21.00".contentEquals(fee.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Fare 21.00", fee.getText().toString());
    }
}
