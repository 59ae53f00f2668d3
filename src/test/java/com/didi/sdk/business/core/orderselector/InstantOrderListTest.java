/*
 * Exercises the instant order list through its real entry path. openFromHome builds a home
 * activity, optionally takes the driver online, routes the orderpickhall scheme link and builds
 * OrderSelectorActivity from the intent the router started. Orders are written straight into the
 * shared BackendState before opening. Tests then read the list through its adapter items (oids) or
 * a laid-out card (card) and click the card's buttons. The backend server and its state outlive
 * each test, so setUp and tearDown both clear the orders and the broadcast order cache; tearDown
 * also ends the online state and resets the selecting flag. Asynchronous work is driven by
 * waitFor, which advances the main looper clock in 20 ms steps.
 */
package com.didi.sdk.business.core.orderselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.ToolNavigator;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorManager;
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment;
import com.didi.sdk.business.core.orderselector.view.widgets.KfSmartRefreshLayout;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.BroadOrderEndpoint;
import me.drakeet.multitype.MultiTypeAdapter;
import order.selector.dialog.OrderSortTypeDialog;
import sk.OrderGrabFailDialog;

/**
 * The instant order list as the driver reaches it: the order pick hall link (a home tile) opens the
 * order chooser, whose list shows the orders the backend stand-in offers; pulling refreshes it, the sort
 * dialog re-sorts it, and a card's grab button gets the order or shows the grab-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private BackendState state;
    /**
     * Every activity the test built, home and chooser alike, so tearDown can destroy each one even
     * when the test fails midway.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        state = backend.getState();
        // The id the grab test expects to find as driver_id on the order it wins.
        state.driver.driverId = "d-1";
        // the stand-in lives on across test classes: the list offers only this test's orders
        state.orders.clear();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        // The cache is a shared singleton, so it is emptied before each test as well as after.
        BroadOrderManager.getInstance().getCache().clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        // Pushes still queued would otherwise reach the next test.
        state.pushQueue.clear();
        // Only called when online, so the offline test skips it. The wait keeps the next test from
        // starting while the driver is still online.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.defaultParams());
            waitFor(() -> !OnlineStateBusinessService.getInstance().isOnline());
        }
        state.orders.clear();
        BroadOrderManager.getInstance().getCache().clear();
        // Opening the chooser sets this flag, as the first test asserts; it is cleared so it does
        // not stay set for later tests.
        OrderSelectorManager.getInstance().setSelecting(false);
    }

    @Test
    public void theListShowsTheOffersAndAPullReloadsThem() {
        // An order 3.5 away with price 20. Its destination shows as "Airport o-1".
        offer("o-1", 3.5, 20);
        OrderSelectorActivity page = openFromHome(true);
        waitFor(() -> oids(page).size() == 1);
        assertTrue(OrderSelectorManager.getInstance().isSelecting());
        // The instanceof guard turns a non-TextView into a plain assertion failure instead of a
        // ClassCastException.
        assertEquals("Airport o-1", card(page, 0).findViewById(R.id.addressToView) instanceof TextView
                ? ((TextView) card(page, 0).findViewById(R.id.addressToView)).getText().toString() : null);

        // Added after the list has loaded, so it can only appear through the refresh below.
        offer("o-2", 1.0, 30);
        ((KfSmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();

        waitFor(() -> oids(page).size() == 2);
        assertEquals(List.of("o-1", "o-2"), oids(page));
    }

    @Test
    public void theSortDialogReSortsTheList() {
        offer("o-1", 3.5, 20);
        offer("o-2", 1.0, 30);
        OrderSelectorActivity page = openFromHome(true);
        waitFor(() -> oids(page).size() == 2);

        // idleFor(50) lets the dialog's fragment transaction commit before it is looked up.
        page.findViewById(R.id.sortTypeView).performClick();
        idleFor(50);
        OrderSortTypeDialog dialog = (OrderSortTypeDialog) list(page).getChildFragmentManager().findFragmentByTag("orderRankDialog");
        assertNotNull(dialog);
        // Index 1 of the first picker is expected to be "Nearest first". With pickup distances 1.0
        // and 3.5, o-2 then moves ahead of o-1.
        dialog.getPickerViews().get(0).setSelectedIndex(1);
        dialog.getContentView().findViewById(R.id.confirmBtn).performClick();

        waitFor(() -> oids(page).equals(List.of("o-2", "o-1")));
        assertEquals("Nearest first", ((TextView) page.findViewById(R.id.sortTypeView)).getText().toString());
    }

    @Test
    public void grabbingAnOrderMakesItTheDrivers() {
        offer("o-1", 3.5, 20);
        OrderSelectorActivity page = openFromHome(true);
        waitFor(() -> oids(page).size() == 1);

        // card() lays the list out first, so the holder and its grab button exist.
        card(page, 0).findViewById(R.id.grabBtn).performClick();

        // A won grab finishes the chooser. The order in the state is then assigned and carries d-1
        // as driver_id.
        waitFor(page::isFinishing);
        assertEquals(BroadOrderEndpoint.STATUS_ASSIGNED, state.orders.get("o-1").status);
        assertEquals("d-1", state.orders.get("o-1").fields.get("driver_id"));
    }

    @Test
    public void anOrderAnotherDriverGotShowsTheGrabFailedDialogAndLeavesTheList() {
        offer("o-1", 3.5, 20);
        OrderSelectorActivity page = openFromHome(true);
        waitFor(() -> oids(page).size() == 1);
        // Handed to d-2 after the list loaded, so the card still shows the order and the grab is
        // lost.
        BroadOrderEndpoint.giveToOtherDriver(state, "o-1", "d-2");

        card(page, 0).findViewById(R.id.grabBtn).performClick();

        // The dialog is added to the list fragment's child fragment manager, not the activity's.
        waitFor(() -> list(page).getChildFragmentManager().findFragmentByTag(InstantListFragment.GRAB_FAIL_DIALOG_TAG) != null);
        OrderGrabFailDialog failed = (OrderGrabFailDialog) list(page).getChildFragmentManager()
                .findFragmentByTag(InstantListFragment.GRAB_FAIL_DIALOG_TAG);
        assertEquals(app.getString(R.string.hh_orderselector_order_striven_title), failed.getTitleTextView().getText().toString());
        assertEquals("Another driver took the order", failed.getContentTextView().getText().toString());
        // the list is asked again after the lost grab: the order is gone from it
        waitFor(() -> oids(page).isEmpty());
        assertEquals("d-2", state.orders.get("o-1").fields.get("driver_id"));
    }

    @Test
    public void anOfflineDriverIsToldToGoOnline() {
        offer("o-1", 3.5, 20);
        // Offline, the same dialog appears without any click and the list stays empty.
        OrderSelectorActivity page = openFromHome(false);

        waitFor(() -> list(page).getChildFragmentManager().findFragmentByTag(InstantListFragment.GRAB_FAIL_DIALOG_TAG) != null);
        OrderGrabFailDialog tips = (OrderGrabFailDialog) list(page).getChildFragmentManager()
                .findFragmentByTag(InstantListFragment.GRAB_FAIL_DIALOG_TAG);
        assertEquals("You are offline", tips.getTitleTextView().getText().toString());
        assertTrue(oids(page).isEmpty());
    }

    /** The home page opens the order pick hall link; the chooser is the page it starts. */
    private OrderSelectorActivity openFromHome(boolean online) {
        // The router needs a live activity to start from, so home is fully set up first.
        ActivityController<BaseRawActivity> home = Robolectric.buildActivity(BaseRawActivity.class).setup();
        pages.add(home);
        if (online) {
            // Going online completes asynchronously, hence the wait before routing.
            OnlineStateBusinessService.getInstance().startOff();
            waitFor(() -> OnlineStateBusinessService.getInstance().isOnline());
        }
        PageRouter.getInstance().openPage(home.get(), ToolNavigator.OLD_SCHEME + "://orderpickhall");
        // Robolectric records the intent instead of starting the activity. The test builds the
        // activity from that same intent so its extras reach it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OrderSelectorActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<OrderSelectorActivity> controller = Robolectric.buildActivity(OrderSelectorActivity.class, started).setup();
        pages.add(controller);
        return controller.get();
    }

    /** An order the stand-in broadcasts (kept as its state holds it; the chooser pauses the new-order push). */
    private void offer(String oid, double pickupDistance, int price) {
        // Each order starts as broadcasting. Its push token is derived from the id, for example
        // t-o-1.
        BackendState.Order order = new BackendState.Order();
        order.orderId = oid;
        order.status = BroadOrderEndpoint.STATUS_BROADCASTING;
        order.fields.put("oid", oid);
        order.fields.put("push_token", "t-" + oid);
        order.fields.put("pickup_distance", pickupDistance);
        order.fields.put("price", price);
        java.util.Map<String, Object> end = new java.util.LinkedHashMap<>();
        end.put("name", "Airport " + oid);
        order.fields.put("end_poi", end);
        // The put is made under the state's lock, so code that synchronizes on the state never
        // sees the map mid-update.
        synchronized (state) {
            state.orders.put(oid, order);
        }
    }

    /**
     * The list fragment is one of the activity's top-level fragments, and its child manager hosts
     * the sort and grab-failed dialogs. The method fails the test if there is none.
     */
    private static Fragment list(OrderSelectorActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InstantListFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no order list");
    }

    /**
     * Reads ids from the adapter's items, not from views, so no layout is needed. The result is
     * empty before an adapter is set. Every item is cast to OrderInfo, so any other item type
     * would throw.
     */
    private static List<String> oids(OrderSelectorActivity page) {
        RecyclerView recycler = page.findViewById(R.id.recyclerView);
        List<String> oids = new ArrayList<>();
        if (recycler.getAdapter() != null) {
            for (Object item : ((MultiTypeAdapter) recycler.getAdapter()).getItems()) {
                oids.add(((InstantOrderListResponse.OrderInfo) item).mOid);
            }
        }
        return oids;
    }

    /**
     * Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its holders. Without a
     * layout pass, findViewHolderForAdapterPosition returns null.
     */
    private static View card(OrderSelectorActivity page, int position) {
        RecyclerView recycler = page.findViewById(R.id.recyclerView);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Advances the main looper clock in 20 ms steps as real time passes, so delayed posts run as
     * well as immediate ones.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Polls for up to 20 seconds. A timeout or an interrupt becomes an AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            idleFor(20);
        }
    }
}
