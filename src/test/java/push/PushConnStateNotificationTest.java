package push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification;
import com.didi.support.notification.NotificationChannels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bh.PushProxy;
import pushstate.PushStatus;

/**
 * The push connection's notification: the foreground service that keeps the connection shows the
 * state the push service reports (its own texts from the push status, else the app's), and the
 * link state goes out as a local broadcast; while the connection is down a "connected" report shows
 * connecting.
 */
@RunWith(RobolectricTestRunner.class)
public class PushConnStateNotificationTest {

    /** The service that the connection runs in (the push host hands its own). */
    public static class ConnService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void showsTheConnectionStateInTheForegroundNotification() {
        Service service = Robolectric.setupService(ConnService.class);
        Context app = RuntimeEnvironment.getApplication();
        List<String> links = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                links.add(intent.getAction());
            }
        }, linkFilter());
        PushConnStateNotification notification = new PushConnStateNotification();
        // the connection is down (an earlier run of the process may have left it up)
        PushProxy.getInstance().stopPush();

        notification.handleState(-1, service);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disconnected: orders cannot reach you", text(service));
        // an ongoing state: the app's foreground service channel
        assertEquals(NotificationChannels.CHANNEL_FOREGROUND_SERVICE,
                shadowOf(service).getLastForegroundNotification().getChannelId());

        PushProxy.getInstance().setStatus(new PushStatus(true,
                new PushStatus.Info(new PushStatus.Snapshot("Reconnecting to the dispatch", null, null)), null));
        notification.handleState(0, service);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reconnecting to the dispatch", text(service));

        // connected is reported while the connection is still down: it shows connecting
        notification.handleState(1, service);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reconnecting to the dispatch", text(service));
        assertEquals(List.of("action_link_state_offline", "action_link_state_offline", "action_link_state_offline"), links);
        PushProxy.getInstance().setStatus(null);
    }

    private static IntentFilter linkFilter() {
        IntentFilter filter = new IntentFilter("action_link_state_offline");
        filter.addAction("action_link_state_online");
        return filter;
    }

    private static String text(Service service) {
        Notification shown = shadowOf(service).getLastForegroundNotification();
        return shown == null ? null : String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
