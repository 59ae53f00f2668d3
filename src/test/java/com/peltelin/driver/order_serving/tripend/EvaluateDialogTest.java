/*
 * Tests the trip end rating card and its dialog against BackendServer, running in a plain android
 * Application. Each test first fetches the order's final detail through TripEndBiz and waits for
 * the callback. It then builds an EvaluateComponent in a bare activity, shows the satisfaction
 * levels from that detail, taps the second level, and expects DialogEvaluateFragment to open with
 * its submit enabled. Submitting must make the server record the rating under the
 * feedback_dPostFeedbackSatisfaction key of the order's fields. The second test clears that
 * level's tags first, so the same flow is checked with no tags to pick.
 */
package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.DialogEvaluateFragment;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

/**
 * The rating card of the trip end page: the levels come with the order's final detail from the
 * backend stand-in; tapping one opens the rating dialog, and its submit sends the rating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EvaluateDialogTest {

    private static BackendServer backend;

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
    }

    /**
     * Polls done for up to ten seconds in 50 ms steps, idling the main looper each round, then
     * idles once more. A timeout shows up only in the assertions that follow.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingChosenOnTheCardIsSentFromTheDialog() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("total_fee", "23.00");
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), "rate-2", fields);
        // The order is marked completed on the server before its final detail is requested.
        order.status = ServingEndpoints.COMPLETED;
        // The callback can only set a holder captured as final, so the detail is passed out
        // through an AtomicReference, which also makes the value visible across threads.
        AtomicReference<TripEndDetail> detail = new AtomicReference<>();
        new TripEndBiz().requestOrderFinalDetail("rate-2", null, true, false, new NetRequestCallback<NTripDetailResponse>() {
            @Override
            public void onReceiveResponse(String id, NTripDetailResponse response) {
                detail.set(response.data);
            }

            // An error leaves detail empty, so waitFor runs out and the assertNotNull below fails.
            @Override
            public void onReceiveError(String id, BaseNetResponse error) {
            }
        });
        waitFor(() -> detail.get() != null);
        assertNotNull(detail.get());

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluateComponent card = new EvaluateComponent(page);
        page.setContentView(card);
        // The order id given here is the one whose rating the server later records.
        card.init(page, "rate-2", Scene.SCENE_TRIP_END, null);
        card.showSatisfaction(detail.get().evaluateInfo.feedbackSatisfaction);
        // The second level is "Pleasant passenger" (the high level).
        card.binding.componentContainerEvaluateContent.getChildAt(1).performClick();
        // Commits the pending transaction that shows the dialog fragment at once, so the lookup by
        // TAG can find it.
        page.getSupportFragmentManager().executePendingTransactions();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        DialogEvaluateFragment dialog = (DialogEvaluateFragment) page.getSupportFragmentManager()
                .findFragmentByTag(DialogEvaluateFragment.TAG);
        assertNotNull("the rating dialog did not open", dialog);
        assertTrue(dialog.submitTextView.isEnabled());
        dialog.submitTextView.performClick();
        // The server stores the posted rating as a map under this key in the order's fields, so
        // the key's presence means the request arrived.
        waitFor(() -> order.fields.containsKey("feedback_dPostFeedbackSatisfaction"));

        Map<?, ?> sent = (Map<?, ?>) order.fields.get("feedback_dPostFeedbackSatisfaction");
        assertNotNull("the rating never reached the server", sent);
        // Tapping the second level and submitting is expected to send option_state 3.
        assertEquals("3", sent.get("option_state"));
    }

    @Test
    public void aRatingWithoutTagsIsSentFromTheDialog() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("total_fee", "23.00");
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), "rate-3", fields);
        order.status = ServingEndpoints.COMPLETED;
        AtomicReference<TripEndDetail> detail = new AtomicReference<>();
        new TripEndBiz().requestOrderFinalDetail("rate-3", null, true, false, new NetRequestCallback<NTripDetailResponse>() {
            @Override
            public void onReceiveResponse(String id, NTripDetailResponse response) {
                detail.set(response.data);
            }

            @Override
            public void onReceiveError(String id, BaseNetResponse error) {
            }
        });
        waitFor(() -> detail.get() != null);
        assertNotNull(detail.get());
        // The high level comes without tags to pick from.
        detail.get().evaluateInfo.feedbackSatisfaction.contentEvaluateCollection.get(1).tagList = null;

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluateComponent card = new EvaluateComponent(page);
        page.setContentView(card);
        card.init(page, "rate-3", Scene.SCENE_TRIP_END, null);
        card.showSatisfaction(detail.get().evaluateInfo.feedbackSatisfaction);
        card.binding.componentContainerEvaluateContent.getChildAt(1).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        DialogEvaluateFragment dialog = (DialogEvaluateFragment) page.getSupportFragmentManager()
                .findFragmentByTag(DialogEvaluateFragment.TAG);
        assertNotNull("the rating dialog did not open", dialog);
        // Even with no tags to choose from, submit must still be enabled.
        assertTrue(dialog.submitTextView.isEnabled());
        dialog.submitTextView.performClick();
        waitFor(() -> order.fields.containsKey("feedback_dPostFeedbackSatisfaction"));

        Map<?, ?> sent = (Map<?, ?>) order.fields.get("feedback_dPostFeedbackSatisfaction");
        assertNotNull("the rating never reached the server", sent);
        assertEquals("3", sent.get("option_state"));
    }
}
