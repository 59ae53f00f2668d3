/*
 * Drives the order-serving flow under Robolectric against a backend server started once for the
 * class. Each test seeds an order in the server's state, fetches its detail into OrderCache, and
 * attaches a serving controller to a bare FragmentActivity through OrderServingClient. A slide is
 * a local broadcast. Answers arrive through the main looper, so waitFor pumps that looper until a
 * condition holds. OrderCache is a singleton, so setUp and tearDown both clear it. The last tests
 * call the controller and StatusDataManager directly to pin down the poll's legality table, an
 * unknown status and the order of trip messages.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.carpool.servingcontroller.CarpoolServingController;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.biz.ResponseOrderDetailListener;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.receiver.ServingAssistantReceiver;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.NormalServingController;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

/**
 * Serving an order as the serving page does it (OrderServingClient attaches the serving controller
 * to the page's activity; the bottom slider sends its click), through the backend stand-in:
 * pick-up, arrival, begin, end of charge and the bill; then the rules the state machine rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServingFlowTest {

    /**
     * Shared by every test and never stopped in this class. An order seeded by one test stays in
     * the server's state unless a later test clears it, which is why each test here uses its own
     * oid.
     */
    private static BackendServer backend;

    private ActivityController<FragmentActivity> page;
    private FragmentActivity activity;
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh client and
     * controller, and tearDown releases it.
     */
    private final OrderServingClient client = new OrderServingClient();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void setUp() {
        // Both calls run before any request, since openOrder's fetch goes through the network
        // layer set up here.
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // Clearing the singleton keeps an order cached by an earlier test from being found or made
        // current in this one.
        OrderCache.getInstance().clear();
        // setup() takes the activity through create, start and resume, so the controller attaches
        // to a page that is already running.
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = page.get();
    }

    @After
    public void tearDown() {
        // Teardown undoes setUp in reverse order: the client is released first, then the cache is
        // cleared, and the page is destroyed last.
        client.release();
        OrderCache.getInstance().clear();
        page.destroy();
    }

    /**
     * The status is set on the returned object, not sent in the fields. The caller keeps that live
     * server-side object, so later assertions see the status and fields as the server changes
     * them.
     */
    private static BackendState.Order backendOrder(String oid, int status) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("nick_name", "Ann");
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), oid, fields);
        order.status = status;
        return order;
    }

    /** Runs the main looper until the condition holds (or fails after a deadline). */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 20-second deadline bounds the whole wait. A condition that is already true skips the
        // loop and only gets the final idle.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            // Idling runs every callback queued on the main looper. The 20 ms sleep gives the
            // network threads time to answer before the next check.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle flushes whatever the callback that made the condition true posted in turn.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order as the serving page gets it: its detail from the server, in the order cache. */
    private void openOrder(String oid) throws InterruptedException {
        AtomicReference<OrderDetailResponse> detail = new AtomicReference<>();
        // The detail arrives only through the listener. The reference is empty until then, and
        // waitFor polls it.
        OrderServingClient.fetchOrderDetail(oid, null, new ResponseOrderDetailListener<OrderDetailResponse>(oid, null) {
            @Override
            public void onOrderDetailReceived(OrderDetailResponse result) {
                detail.set(result);
            }
        });
        waitFor("order detail", () -> detail.get() != null);
        NOrderInfo order = detail.get().mCurOrder;
        // The order is stored and made current before attaching, so the controller finds it in the
        // cache the way the serving page does when it opens.
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        Intent intent = new Intent();
        // The controller reads the order's id from this extra. A different oid here would attach
        // it to another cached order or to none.
        intent.putExtra("params_oid", oid);
        client.attachServingController(intent, activity);
    }

    /** What the bottom bar sends when the driver slides it to the end. */
    private static void slide() {
        // sendBroadcastSync runs every matching receiver on this thread before it returns. The
        // request a slide starts still needs waitFor for its answer.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("action_order_bottom_click"));
    }

    private int state() {
        // -1 stands for no current state. A missing state then fails the equality checks against
        // 1, 2 or 4 instead of throwing.
        return client.getCurrentState() == null ? -1 : client.getCurrentState().getStatus();
    }

    @Test
    public void anOrderGoesFromPickUpThroughTheTripToTheBill() throws Exception {
        // As traced below, the server status TO_PICKUP opens in state 1. The first slide gives
        // server WAITING and state 2, the second gives IN_TRIP and state 4, and paying the bill
        // gives COMPLETED with cached status 5.
        BackendState.Order order = backendOrder("flow-1", ServingEndpoints.TO_PICKUP);
        openOrder("flow-1");
        assertEquals(1, state());

        slide();
        waitFor("arrived", () -> state() == 2);
        assertEquals(ServingEndpoints.WAITING, order.status);

        slide();
        waitFor("trip begun", () -> state() == 4);
        assertEquals(ServingEndpoints.IN_TRIP, order.status);

        AtomicReference<Bundle> charged = new AtomicReference<>();
        // The end charge is started for the cached current order. On success its bundle carries
        // the bill under "params_end_charge_response".
        OrderServingClient.startEndCharge(activity, OrderCache.getInstance().getCurrentOrder(),
                new IOrderServingCallbacks.IChargeEndCallback() {
                    @Override
                    public void onChargeSuccess(Bundle bundle) {
                        charged.set(bundle);
                    }

                    @Override
                    public void onChargeFailed(BaseNetResponse response) {
                    }
                });
        waitFor("bill", () -> charged.get() != null);
        NOrderEndChargeResponse bill = (NOrderEndChargeResponse) charged.get().getSerializable("params_end_charge_response");
        // The bill's total fee must equal the one the server keeps in the order's fields.
        assertEquals(order.fields.get("total_fee"), bill.mData.total_fee);

        // The bill page over the serving page, as FragmentUtil.goToBillFragment puts it there.
        OrderBillFragment billPage = new OrderBillFragment();
        billPage.setArguments(charged.get());
        // commitNow adds the fragment synchronously, so it is attached with its arguments before
        // requestPayIfPresent is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, billPage).commitNow();
        billPage.requestPayIfPresent();
        waitFor("finished", () -> order.status == ServingEndpoints.COMPLETED);
        // The finished order closes the serving page.
        waitFor("page closed", activity::isFinishing);
        // The cached order is updated to status 5 as well, not only the server's copy.
        assertEquals(5, OrderCache.getInstance().getOrder("flow-1").mStatus);
    }

    @Test
    public void anArrivalGoesThroughWhileAFinishedOrderIsStillCached() throws Exception {
        BackendState.Order order = backendOrder("flow-7", ServingEndpoints.TO_PICKUP);
        // An order finished earlier is still in the cache beside the one being served.
        NOrderInfo done = new NOrderInfo();
        // A status-5 order is cached before openOrder. Both orders sit side by side, and the
        // arrival must still reach state 2.
        done.mOrderId = "done-7";
        done.mStatus = 5;
        OrderCache.getInstance().putOrder(done);
        openOrder("flow-7");
        assertEquals(1, state());

        slide();
        waitFor("arrived", () -> state() == 2);
        assertEquals(ServingEndpoints.WAITING, order.status);
    }

    @Test
    public void aPassengerCancelWhileHeadingToThePickUpClosesThePage() throws Exception {
        backendOrder("flow-2", ServingEndpoints.TO_PICKUP);
        openOrder("flow-2");

        // A cancel for another oid must be ignored. Because delivery is synchronous, isFinishing
        // can be checked right after the send.
        Intent other = new Intent("action_order_cancel_by_passenger").putExtra("params_oid", "someone-else");
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(other);
        assertFalse(activity.isFinishing());

        Intent cancel = new Intent("action_order_cancel_by_passenger").putExtra("params_oid", "flow-2");
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anArrivalTheServerRefusesKeepsThePickUpState() throws Exception {
        BackendState.Order order = backendOrder("flow-3", ServingEndpoints.TO_PICKUP);
        openOrder("flow-3");
        // The passenger side moved the order on meanwhile: the server refuses the arrival.
        order.status = ServingEndpoints.CANCELLED_BY_PASSENGER;

        slide();
        // The refusal is told to the driver; the page stays where it was.
        waitFor("refusal shown", () -> ShadowToast.getLatestToast() != null);
        // Both the client's state and the server's status stay as they were after the refusal.
        assertEquals(1, state());
        assertEquals(ServingEndpoints.CANCELLED_BY_PASSENGER, order.status);
    }

    @Test
    public void anOrderInTripOpensInTheTripState() throws Exception {
        backendOrder("flow-4", ServingEndpoints.IN_TRIP);
        openOrder("flow-4");
        assertEquals(4, state());
    }

    @Test
    public void aCarpoolOrderIsServedByTheCarpoolControllerInTheOrderOfTheRoutePlan() throws Exception {
        BackendState.Order order = backendOrder("pool-1", ServingEndpoints.TO_PICKUP);
        // These two fields make the attach pick the carpool controller instead of the normal one.
        order.fields.put("is_carpool", 1);
        order.fields.put("travel_id", "travel-1");
        openOrder("pool-1");
        assertTrue(client.servingController instanceof CarpoolServingController);
        // The route plan of the travel names the order to serve first; it is this one, at pick-up.
        waitFor("route plan", () -> state() == 1);
    }

    @Test
    public void theStatePollClosesThePageOfAnOrderTheServerNoLongerServes() throws Exception {
        backendOrder("flow-6", ServingEndpoints.TO_PICKUP);
        openOrder("flow-6");
        assertFalse(activity.isFinishing());

        // The state object is locked while the order map is changed, as the other edits of the map
        // in this document do.
        synchronized (backend.getState()) {
            backend.getState().orders.remove("flow-6");
        }
        // The poll's tick, as ServingAssistantReceiver sends it.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(ServingAssistantReceiver.ACTION_QUERY_ORDER_STATE));
        waitFor("page closed", activity::isFinishing);
        // Closing the page on an order the server no longer has also drops that order from the
        // cache.
        assertNull(OrderCache.getInstance().getOrder("flow-6"));
    }

    @Test
    public void aRunningOrderIsFoundAtStart() throws Exception {
        synchronized (backend.getState()) {
            // With every order removed, the first check must report none.
            backend.getState().orders.clear();
        }
        AtomicReference<String> found = new AtomicReference<>();
        PendingOrderUtil.PendingOrderCheckCallback callback = new PendingOrderUtil.PendingOrderCheckCallback() {
            @Override
            public void onPendingOrderFound(String oid) {
                found.set(oid);
            }

            @Override
            public void onNoPendingOrder() {
                found.set("none");
            }

            @Override
            public void onCheckFailed() {
                found.set("failed");
            }
        };
        PendingOrderUtil.checkPendingOrder(callback);
        waitFor("no running order", () -> found.get() != null);
        assertEquals("none", found.get());

        backendOrder("run-1", ServingEndpoints.WAITING);
        // The reference is reset so that waitFor waits for the second answer instead of seeing the
        // first answer's "none".
        found.set(null);
        PendingOrderUtil.checkPendingOrder(callback);
        waitFor("running order", () -> found.get() != null);
        assertEquals("run-1", found.get());
    }

    @Test
    public void tripStatusMessagesComeByPushAndFromTheServerAndAnOlderOneIsIgnored() throws Exception {
        BackendState.Order order = backendOrder("msg-2", ServingEndpoints.WAITING);
        StatusDataManager status = new StatusDataManager();
        java.util.List<MsgBoxData.GetMsgBox> shown = new java.util.ArrayList<>();
        // Each message the manager passes on is appended here, so the list's size counts the
        // messages shown.
        status.setOnReceiveNewMsgListener(shown::add);
        // The receiver is registered before any message comes. The finally block destroys the
        // manager even when an assertion fails.
        status.registerReceiver();
        try {
            // The status bar asks the server for the message of the order's status.
            status.fetchMsgFromNet(ServingEndpoints.WAITING, "msg-2");
            waitFor("message from the server", () -> shown.size() == 1);
            assertEquals(ServingEndpoints.WAITING, shown.get(0).status);

            // A trip message pushed (type 35) for the trip that has begun.
            new StatusDataManager.TravelMsgDiPushListener()
                    .onMessage("{\"oid\":\"msg-2\",\"status\":4,\"text\":\"Trip started\"}");
            waitFor("pushed message", () -> shown.size() == 2);
            assertEquals("Trip started", shown.get(1).text);

            // A late message of an earlier status is not shown again.
            new StatusDataManager.TravelMsgDiPushListener()
                    .onMessage("{\"oid\":\"msg-2\",\"status\":2,\"text\":\"Waiting\"}");
            // A single idle delivers anything already queued. A size still at 2 means the status-2
            // message was dropped after the status-4 one.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shown.size());
        } finally {
            status.destroy();
        }
    }

    @Test
    public void theOrderStatePollDecidesWhetherThePageCloses() {
        NormalServingController controller = new NormalServingController(activity);
        // Per the table: a null reply and errno 1 are illegal. errno 0 with legal 0 and status 1
        // is legal, and so is legal 1 with status 5, but legal 1 with status 4 is not.
        assertFalse(controller.isLegalOrderState(null));
        assertFalse(controller.isLegalOrderState(stateAnswer(1, 0, 1)));
        assertTrue(controller.isLegalOrderState(stateAnswer(0, 0, 1)));
        assertTrue(controller.isLegalOrderState(stateAnswer(0, 1, 5)));
        assertFalse(controller.isLegalOrderState(stateAnswer(0, 1, 4)));
    }

    /**
     * Builds a reply with only errno, the legal flag and the order status set.
     */
    private static NOrderStateResponse stateAnswer(int errno, int legal, int status) {
        NOrderStateResponse response = new NOrderStateResponse();
        response.errno = errno;
        response.mData = new NOrderStateResponse.NOrderState();
        response.mData.mIsLegal = legal;
        response.mData.mOrderStatus = status;
        return response;
    }

    @Test
    public void anUnknownStatusLeavesTheCurrentState() throws Exception {
        backendOrder("flow-5", ServingEndpoints.TO_PICKUP);
        openOrder("flow-5");
        // The controller is reached through the client's field, so it is the one attached by
        // openOrder.
        NormalServingController controller = (NormalServingController) client.servingController;
        // Status 3 has no state of its own.
        assertNull(controller.stateManager.goToState(3, null, new Bundle()));
        // goToState returned null for 3, and the state from openOrder, 1, is still current.
        assertEquals(1, state());
        assertNotNull(controller.getCurrentState());
    }
}
