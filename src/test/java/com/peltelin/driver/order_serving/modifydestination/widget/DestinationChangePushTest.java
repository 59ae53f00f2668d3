package com.peltelin.driver.order_serving.modifydestination.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.home.MainActivity;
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
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;
import bh.PushProxy;
import dh.ServingManager;

/**
 * Destination changes by push: the home screen registers the two destination push parsers
 * (AbsModifyDestPushMsgParser.create 111 and 54) with the push channel. A change the passenger asks
 * for shows the serving page's destination card, whose accept the server answers with the new
 * destination; a change the passenger made moves the served order's destination. (One test: a
 * second test's push could be taken by the poll that the push stand-in still holds from the first.)
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationChangePushTest {

    private static BackendServer backend;
    private ActivityController<MainActivity> home;
    private ModifyDestinationCardComponent card;
    private boolean cardShown;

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
            state.driver.driverId = "5007";
            state.driver.phone = "13800000007";
            state.driver.ticket = "ticket-5007";
            state.driver.registered = 1;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5007", "13800000007", 5007L, 1);
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        PushProxy.getInstance().startPush();
    }

    @After
    public void tearDown() {
        if (card != null) {
            card.getPresenter().onDestroy();
        }
        home.pause().stop().destroy();
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
        ServingManager.getInstance().getOrderHandler().reset(null);
        OrderCache.getInstance().clear();
        LoginStore.getInstance().clear();
    }

    /** An order in trip to the airport, served by the app and known to the server. */
    private static NOrderInfo orderInTrip(String oid) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("to_name", "Airport");
        ServingEndpoints.putOrder(backend.getState(), oid, fields).status = ServingEndpoints.IN_TRIP;
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = ServingEndpoints.IN_TRIP;
        order.mToAddr = "Airport";
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        // the order in service, as the serving flow hands it over once its detail is loaded
        ServingManager.getInstance().getOrderHandler().startServing(order, null);
        return order;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void destinationChangesByPushAndReply() throws Exception {
        NOrderInfo order = orderInTrip("dc-1");
        // the serving page's destination card, as BaseViewController.addPassengerCards makes it
        card = new ModifyDestinationCardComponent(new ModifyDestinationCardComponent.VisibleController() {
            @Override
            public void show() {
                cardShown = true;
            }

            @Override
            public void hide() {
                cardShown = false;
            }
        });
        card.init(home.get(), null, "");
        card.getPresenter().onCreate(null);

        ServingEndpoints.requestDestinationChange(backend.getState(), "dc-1", "u-1", "Harbour", 31.2, 121.5);
        waitFor(() -> cardShown);
        assertTrue("the card was not shown", cardShown);
        TextView accept = ((ModifyDestinationCardView) card.getView()).binding.secondButton;
        assertEquals("Accept (20s)", accept.getText().toString());

        accept.performClick();
        waitFor(() -> !cardShown);

        assertEquals("Harbour", order.mToAddr);
        assertEquals(31.2, order.mToLat, 1e-9);
        assertEquals("Harbour", backend.getState().orders.get("dc-1").fields.get("to_name"));

        // then the passenger changes it again, without asking
        ServingEndpoints.changeDestination(backend.getState(), "dc-1", "Museum", 31.3, 121.4);
        waitFor(() -> "Museum".equals(order.mToAddr));

        assertEquals("Museum", order.mToAddr);
        assertEquals(121.4, order.mToLng, 1e-9);
    }
}
