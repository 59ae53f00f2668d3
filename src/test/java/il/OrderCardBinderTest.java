/*
 * Loads open car-pool orders through SFCMatchOrderListViewModel from the local backend and keeps
 * only the two orders this test adds. It binds them with OrderCardBinder into a RecyclerView
 * hosted by a Robolectric activity. The binder gets two callbacks that record what they receive,
 * so the test can check two things: the invite button passes the card and a BroadOrderCheatModel,
 * and a tap on the row passes only the card. The orders are added before the check and removed in
 * a finally block. waitFor turns the main looper while it polls for asynchronous results.
 */
package il;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse;
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCMatchOrderListViewModel;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.SfcEndpoints;
import el.OrderCardModel;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The car-pool order cards (OrderCardBinder) as the car-pool order list would show them (its page
 * is not in the tree): the open orders of the backend stand-in's car-pool service, loaded by
 * SFCMatchOrderListViewModel, each a card with its route and the server's invite button; the
 * button invites that order (with the tap's anti-cheat model), a tap on the card opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCardBinderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class and never stopped here, so any later request in this
        // class reaches the same server.
        BackendServer.start();
    }

    @Test
    public void theCardsShowTheOrdersAndTheirTapsInviteOrOpenThem() throws Exception {
        // Runs before loadOrderList, so the network layer is set up on the Robolectric application
        // by the time the list is requested.
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // two orders of this test's own, whatever other tests left open on the shared stand-in
        SfcEndpoints sfc = (SfcEndpoints) BackendServer.get().handler("dGetSfcOrderList");
        // The handler is looked up by its endpoint name and cast. addOrder takes an order id, a
        // start address and an end address, and the rows asserted below are compared against these
        // values.
        sfc.addOrder("card-1", "Harbour Road 8", "Old Town Square");
        sfc.addOrder("card-2", "North Gate", "Lake Park");
        try {
            showAndTap();
        } finally {
            // Removal holds the endpoint's monitor, so it cannot interleave with other code that
            // locks the same object.
            synchronized (sfc) {
                sfc.orders.remove("card-1");
                sfc.orders.remove("card-2");
            }
        }
    }

    private void showAndTap() throws Exception {
        SFCMatchOrderListViewModel match = new SFCMatchOrderListViewModel();
        // Asks for page 1 with no extra parameters. The list arrives asynchronously in the
        // LiveData, which is why the next line polls until it is set.
        match.loadOrderList(1, new HashMap<>());
        waitFor(() -> match.getOrderListLiveData().getValue() != null);
        List<Object> items = new ArrayList<>();
        for (SFCOrderResponse.OrderCard card : match.getOrderListLiveData().getValue()) {
            String oid = card.getRouteInfo().getOrderId();
            // Filters by order id, so other open orders on the shared server are ignored and the
            // count below is exactly 2 only if both added orders came back.
            if ("card-1".equals(oid) || "card-2".equals(oid)) {
                items.add(new OrderCardModel.Item(card));
            }
        }
        assertEquals(2, items.size());

        // One-slot arrays let the lambdas record their arguments: invited holds the card and then
        // the cheat model, and opened holds the card.
        Object[] invited = new Object[2];
        Object[] opened = new Object[1];
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The Kotlin-typed callbacks must return Unit.INSTANCE. The binder's third argument is
        // passed as null.
        adapter.register(OrderCardModel.Item.class, new OrderCardBinder((card, cheat) -> {
            invited[0] = card;
            invited[1] = cheat;
            return kotlin.Unit.INSTANCE;
        }, card -> {
            opened[0] = card;
            return kotlin.Unit.INSTANCE;
        }, null));
        adapter.setItems(items);

        // setup() takes the activity through create, start and resume, so it can host the list as
        // content.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            RecyclerView list = new RecyclerView(page.get());
            list.setLayoutManager(new LinearLayoutManager(page.get()));
            list.setAdapter(adapter);
            page.get().setContentView(list);
            // Rows attach only after a layout pass on the main looper, so the test waits until
            // both rows exist.
            waitFor(() -> list.getChildCount() == 2);

            View first = list.getChildAt(0);
            assertEquals("Harbour Road 8", text(first, R.id.tv_from_address));
            assertEquals("Old Town Square", text(first, R.id.tv_to_address));
            assertEquals("Invite", text(first, R.id.tv_invite_btn));

            first.findViewById(R.id.tv_invite_btn).performClick();
            assertEquals("card-1", ((SFCOrderResponse.OrderCard) invited[0]).getRouteInfo().getOrderId());
            assertTrue(invited[1] instanceof BroadOrderCheatModel);
            // Shows that the button's click did not also reach the row's open callback.
            assertNull(opened[0]);

            // Moves the main looper's clock on by one second, so any delayed work posted by the
            // first tap runs before the row is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.getChildAt(1).performClick();
            assertNotNull(opened[0]);
            assertEquals("card-2", ((SFCOrderResponse.OrderCard) opened[0]).getRouteInfo().getOrderId());
        } finally {
            // Runs in finally, so the activity is destroyed even when an assertion fails.
            page.pause().stop().destroy();
        }
    }

    /**
     * Casts the found view to TextView, so an id missing from the row fails the test with an
     * exception.
     */
    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round checks the condition, runs queued main-looper tasks, then sleeps 20 ms so
        // background network threads can progress. The test fails with "timed out" once 20 seconds
        // pass without the condition holding.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
