/*
 * Checks BroadOrderBusinessService.showSpeedCard with an intent carrying a TopSpeedInfo whose oid
 * matches an order placed in the backend's state. The card must show the order's start and end
 * names, a second call with the same intent must return false, and the card must dismiss itself
 * after AUTO_DISMISS_SECONDS. A plain FragmentActivity built in setUp hosts the card, and tearDown
 * removes the order from the backend so no later test finds it.
 */
package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.core.broadorder.view.speedorder.SpeedOrderCardFragment;
import com.didi.sdk.business.view.OrderCardDialogManager;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.BroadOrderEndpoint;

/**
 * A top-speed order that the app took for the driver: the page it opens hands its intent to the
 * broadcast-order service, which fetches the order's card (dOrderCard) and shows it over the page
 * for five seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedOrderCardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private BackendState state;
    /**
     * Hosts the card. It is built fresh in setUp and destroyed in tearDown.
     */
    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        state = backend.getState();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        // The backend's state is shared, so the order this test put in is taken out again.
        state.orders.remove("o-900");
    }

    @Test
    public void theSpeedCardShowsTheTakenOrderAndGoesAwayByItself() {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("oid", "o-900");
        order.put("play_txt", "Order taken for you");
        // The card reads each place's name from the displayname nested under base_info.
        order.put("start_poi", Collections.singletonMap("base_info", Collections.singletonMap("displayname", "Central Station")));
        order.put("end_poi", Collections.singletonMap("base_info", Collections.singletonMap("displayname", "Airport T2")));
        BroadOrderEndpoint.broadcast(state, order);
        // The oid here is the one broadcast above, which is what ties the intent to that order.
        Intent intent = new Intent().putExtra("topSpeed", new TopSpeedInfo("o-900", "t-o-900", 4));

        assertTrue(BroadOrderBusinessService.getInstance().showSpeedCard(page.get(), intent));

        // The card is added and its view is created only after the order has been fetched, so the
        // wait covers both steps.
        waitFor(() -> card() != null && card().getView() != null);
        SpeedOrderCardFragment card = card();
        assertEquals("Central Station", card.orderCardInfoView.binding.broadOrderCardAddressFromTv.getText().toString());
        assertEquals("Airport T2", card.orderCardInfoView.binding.broadOrderCardAddressToTv.getText().toString());
        // the intent's order was taken: a second call finds nothing to show
        assertFalse(BroadOrderBusinessService.getInstance().showSpeedCard(page.get(), intent));

        // Advances the main looper's clock by the auto-dismiss time, which runs the delayed
        // dismissal at once instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(SpeedOrderCardFragment.AUTO_DISMISS_SECONDS));
        assertNull(card());
    }

    private SpeedOrderCardFragment card() {
        Fragment shown = page.get().getSupportFragmentManager().findFragmentByTag(OrderCardDialogManager.TAG_ORDER_CARD);
        // The cast gives null when no fragment has the tag.
        return (SpeedOrderCardFragment) shown;
    }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between checks, and fails
     * after 20 seconds.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
