package pushlistener;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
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
import bh.PushProxy;

/** A recommended-passenger push (DMC 991010) reaches the serving page's floating bar through the home screen's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServingPushListenerTest {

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

    @Test
    public void recommendedPassengerPushShowsTheFloatingBar() throws Exception {
        final List<String> texts = new ArrayList<>();
        BroadcastReceiver bar = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                texts.add(intent.getStringExtra("param_floating_bar_show_text"));
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(bar, new IntentFilter("action_recommend_psg_floating_bar_show"));
        // the app's context, as the app gives it at start (the push listeners read it)
        com.didi.sdk.business.api.AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        ServingPushListener listener = new ServingPushListener();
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
            PushProxy.getInstance().removeListener(listener);
            PushProxy.getInstance().stopPush();
        }
        assertEquals(1, texts.size());
        assertEquals("Passenger joined", texts.get(0));
    }
}
