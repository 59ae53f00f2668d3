/*
 * Checks that ServingPushListener, added to the push proxy, turns two DMC push types queued on the
 * local backend into their effects in the app. Each test attaches the app context, adds the
 * listener, starts the push connection, queues messages and polls for up to 10 s while pumping the
 * main looper. A finally block then removes the listener and stops the push, so the next test
 * starts disconnected. The first test captures the floating bar's local broadcast; the second
 * reads the recorder cache, whose order ids and shortest positive duration show which extend
 * requests took effect.
 */
package pushlistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import bh.PushProxy;

/**
 * The serving module's DMC pushes through the home screen's listener: a recommended-passenger push
 * (991010) reaches the serving page's floating bar, an extend-recording push (991011) the in-trip
 * recorder's cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServingPushListenerTest {

    /**
     * The server is started once for the class and shared by both tests, which queue their
     * messages on its state.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Test
    public void recommendedPassengerPushShowsTheFloatingBar() throws Exception {
        final List<String> texts = new ArrayList<>();
        BroadcastReceiver bar = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the bar's text extra is recorded, to be compared with the pushed
                // floating_bar_text.
                texts.add(intent.getStringExtra("param_floating_bar_show_text"));
            }
        };
        // The receiver is registered before the push starts, so the broadcast cannot arrive
        // unobserved.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(bar, new IntentFilter("action_recommend_psg_floating_bar_show"));
        // the app's context, as the app gives it at start (the push listeners read it)
        com.didi.sdk.business.api.AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        ServingPushListener listener = new ServingPushListener();
        // The listener is added before startPush so it is in place when the queued message is
        // delivered.
        PushProxy.getInstance().addListener(listener);
        PushProxy.getInstance().startPush();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("scene_type", 1);
            data.addProperty("floating_bar_text", "Passenger joined");
            backend.getState().queueDmc(991010, "m-10", data);

            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
            while (texts.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Cleanup runs even on timeout, and the assertions come after it, so a failing test
            // still disconnects.
            PushProxy.getInstance().removeListener(listener);
            PushProxy.getInstance().stopPush();
        }
        // Exactly one broadcast is expected, so a duplicate delivery fails here.
        assertEquals(1, texts.size());
        assertEquals("Passenger joined", texts.get(0));
    }

    /**
     * An extend-recording push (DMC 991011) of a risk order keeps that order's recording going for
     * the seconds left until its end time; one whose end time has passed changes nothing.
     */
    @Test
    public void extendRecordingPushKeepsTheRiskOrderRecording() throws Exception {
        com.didi.sdk.business.api.AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        ServingPushListener listener = new ServingPushListener();
        PushProxy.getInstance().addListener(listener);
        PushProxy.getInstance().startPush();
        // End times are epoch seconds, so both cases are built relative to this value.
        long now = System.currentTimeMillis() / 1000;
        try {
            // now - 10 gives an end time that has already passed.
            backend.getState().queueDmc(991011, "m-11", extendRecord("o-past", now - 10));
            // now + 600 gives 600 seconds left at the moment the message is queued.
            backend.getState().queueDmc(991011, "m-12", extendRecord("o-risk", now + 600));
            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
            // The loop waits for the risk order only; the past one was queued first.
            while (!AudioRecordServingCacheManager.INSTANCE.getRelatedTravelOrderIds().containsKey("o-risk")
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            PushProxy.getInstance().removeListener(listener);
            PushProxy.getInstance().stopPush();
        }
        java.util.Map<String, ?> extended = AudioRecordServingCacheManager.INSTANCE.getRelatedTravelOrderIds();
        // Only o-risk is present, so the expired request added no key.
        assertEquals(java.util.Collections.singleton("o-risk"), extended.keySet());
        long left = AudioRecordServingCacheManager.INSTANCE.getMinPositiveDuration();
        // The range allows up to 10 s for the time between computing now and reading the duration,
        // e.g. 600 asked and 2 s elapsed gives 598.
        assertTrue("seconds left: " + left, left > 590 && left <= 600);
    }

    /**
     * Each message carries the order id and its end time in seconds, with scene_type 1 as in the
     * bar push.
     */
    private static JsonObject extendRecord(String oid, long endSeconds) {
        JsonObject data = new JsonObject();
        data.addProperty("scene_type", 1);
        data.addProperty("oid", oid);
        data.addProperty("base_product_id", "3");
        data.addProperty("end_timestamp", endSeconds);
        return data;
    }
}
