/*
 * Sends the serving page's own request classes through the app's network layer to a backend server
 * started once for the class. Each test checks the parsed reply and the order fields the request
 * changed on the server. Each test seeds an order with fixed start and end names and a status,
 * then blocks on an Answer, which ends on the first reply or error. An error reply fails the test,
 * so a refusal such as the in-trip cancel has to come back as a parsed response with a non-zero
 * errno.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.api.GetOrderCancelInfo;
import com.peltelin.driver.order_serving.modifydestination.api.ModifyDestinationBiz;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.biz.OrderServingActivityBiz;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.component.evaluate.api.EvaluateSubmitBiz;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.rallator.CallStatusSender;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

/**
 * The serving page's requests as the app sends them (its own request classes over the app's HTTP
 * layer) to the backend stand-in: the driver's pre-cancel check and the reply to a destination
 * change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServingRequestsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void setUp() {
        // What the app's Application does when it is created: the app context for the providers
        // and the network layer's setup.
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the live server-side order, so tests can read the fields a request has changed.
     */
    private static BackendState.Order order(String oid, int status) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), oid, fields);
        order.status = status;
        return order;
    }

    /** Waits for one answer of a request, letting the main looper deliver it. */
    private static class Answer<T> implements NetRequestCallback<T> {
        /**
         * A latch of one means only the first answer ends the wait. A later callback overwrites
         * the stored value but does not count again.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<T> response = new AtomicReference<>();
        final AtomicReference<BaseNetResponse> error = new AtomicReference<>();

        @Override
        public void onReceiveResponse(String requestId, T r) {
            response.set(r);
            done.countDown();
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse e) {
            error.set(e);
            done.countDown();
        }

        T await() throws InterruptedException {
            // The wait is capped at 10 seconds. Each pass idles the main looper so a posted answer
            // is delivered, then waits up to 50 ms on the latch.
            long end = System.currentTimeMillis() + 10_000;
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                done.await(50, TimeUnit.MILLISECONDS);
            }
            // The test fails if no answer came. An error fails it too, even when a response was
            // also set.
            assertTrue("no answer", done.getCount() == 0);
            assertNull(error.get());
            return response.get();
        }
    }

    @Test
    public void driverCancelBeforePickUpAsksFirst() throws Exception {
        order("cancel-1", ServingEndpoints.TO_PICKUP);
        Answer<PreCancelInfoResponse> answer = new Answer<PreCancelInfoResponse>() {
        };
        GetOrderCancelInfo.getPreCancelInfo("cancel-1", answer);
        PreCancelInfoResponse response = answer.await();

        assertNotNull(response);
        assertEquals(0, response.errno);
        // No reassign page: the cancel dialog asks the driver, the order is not cancelled at once.
        assertTrue(response.data.getScene() == null || response.data.getScene().isEmpty());
        assertFalse(response.data.shouldCancelDirectly());
        assertEquals("Cancel this order?", response.data.popInfo.mainText);
    }

    @Test
    public void driverCancelInTripIsRefused() throws Exception {
        order("cancel-2", ServingEndpoints.IN_TRIP);
        Answer<PreCancelInfoResponse> answer = new Answer<PreCancelInfoResponse>() {
        };
        GetOrderCancelInfo.getPreCancelInfo("cancel-2", answer);
        PreCancelInfoResponse response = answer.await();

        // The refusal arrives as a reply with errno ERRNO_STATUS and no data, not through
        // onReceiveError.
        assertEquals(ServingEndpoints.ERRNO_STATUS, response.errno);
        assertNull(response.data);
    }

    @Test
    public void acceptedDestinationChangeMovesTheDestination() throws Exception {
        BackendState.Order order = order("dest-1", ServingEndpoints.IN_TRIP);
        // Leaves a pending change, with id "u1", to "Harbour" at the given coordinates, for the
        // reply below to answer.
        ServingEndpoints.requestDestinationChange(backend.getState(), "dest-1", "u1", "Harbour", 31.2, 121.5);

        Answer<ModifyDestinationReplyResponse> answer = new Answer<ModifyDestinationReplyResponse>() {
        };
        // 2 is the driver's accept, as ModifyDestinationPresenter sends it.
        new ModifyDestinationBiz().replyModifyDestination("dest-1", "u1", 2, ModifyDestinationBiz.ROLE_MANUAL, answer);
        ModifyDestinationResultModel result = ModifyDestinationResultModel.fromReply(answer.await());

        assertTrue(result.isAccept);
        assertEquals("Harbour", result.toAddress);
        // Accepting moves the server's destination, which was seeded as "Airport".
        assertEquals("Harbour", order.fields.get("to_name"));
    }

    @Test
    public void rejectedDestinationChangeKeepsTheDestination() throws Exception {
        BackendState.Order order = order("dest-2", ServingEndpoints.IN_TRIP);
        ServingEndpoints.requestDestinationChange(backend.getState(), "dest-2", "u2", "Harbour", 31.2, 121.5);

        Answer<ModifyDestinationReplyResponse> answer = new Answer<ModifyDestinationReplyResponse>() {
        };
        // 1, unlike the accept 2 above, must leave the destination alone.
        new ModifyDestinationBiz().replyModifyDestination("dest-2", "u2", 1, ModifyDestinationBiz.ROLE_MANUAL, answer);
        ModifyDestinationResultModel result = ModifyDestinationResultModel.fromReply(answer.await());

        assertFalse(result.isAccept);
        // The destination keeps the "Airport" name the order was seeded with.
        assertEquals("Airport", order.fields.get("to_name"));
    }

    @Test
    public void tripStatusMessageFollowsTheOrder() throws Exception {
        BackendState.Order order = order("msg-1", ServingEndpoints.WAITING);
        // The nick name is added because the server's message text is built from it: "Waiting for
        // Ann".
        order.fields.put("nick_name", "Ann");
        Answer<MsgBoxData> answer = new Answer<MsgBoxData>() {
        };
        new OrderServingActivityBiz().getSceneMsg(ServingEndpoints.WAITING, "msg-1", answer);
        MsgBoxData response = answer.await();

        assertEquals(0, response.errno);
        assertEquals(ServingEndpoints.WAITING, response.data.status);
        assertEquals("Waiting for Ann", response.data.text);
    }

    @Test
    public void maskedCallStatusReachesTheServer() throws Exception {
        BackendState.Order order = order("call-1", ServingEndpoints.TO_PICKUP);
        Answer<BaseNetResponse> answer = new Answer<BaseNetResponse>() {
        };
        // The third argument, 3, is the status the server stores as the order's call_status.
        CallStatusSender.sendCallStatusAsync("phone-1", 1, 3, "call-1", answer);
        BaseNetResponse response = answer.await();

        assertEquals(0, response.errno);
        assertEquals(3, order.fields.get("call_status"));
    }

    @Test
    public void passengerRatingIsSentForTheEndedTrip() throws Exception {
        BackendState.Order order = order("rate-1", ServingEndpoints.COMPLETED);
        Answer<NTripDetailResponse> answer = new Answer<NTripDetailResponse>() {
        };
        // 3 is the high level of the rating dialog (EvaluateContentView.HIGH_LEVEL).
        new EvaluateSubmitBiz().submitSatisfaction("Polite", new ArrayList<>(), "rate-1", 3, answer);
        NTripDetailResponse response = answer.await();

        assertEquals(0, response.errno);
        // The server keeps the submitted form as a map under this key with string values, so the
        // level 3 reads back as "3".
        Map<?, ?> sent = (Map<?, ?>) order.fields.get("feedback_dPostFeedbackSatisfaction");
        assertEquals("3", sent.get("option_state"));
        assertEquals("Polite", sent.get("content"));
    }

    @Test
    public void tripEndPageGetsTheFinalBillAndTheRatingCard() throws Exception {
        BackendState.Order order = order("end-1", ServingEndpoints.COMPLETED);
        order.fields.put("total_fee", "23.00");
        Answer<NTripDetailResponse> answer = new Answer<NTripDetailResponse>() {
        };
        // Scene 2 (the trip that just ended) asks for the final detail, not for a cancel.
        new TripEndBiz().requestOrderFinalDetail("end-1", null, true, false, answer);
        TripEndDetail detail = answer.await().data;

        // The fee set as the string "23.00" comes back unchanged. The first order's start name
        // comes from the seeded "Station".
        assertEquals("23.00", detail.totalFee);
        assertEquals("Station", detail.getAllOrders().get(0).startPOIName);
        assertNotNull(detail.evaluateInfo.feedbackSatisfaction);
        // The rating card carries exactly two content collections.
        assertEquals(2, detail.evaluateInfo.feedbackSatisfaction.contentEvaluateCollection.size());
    }
}
