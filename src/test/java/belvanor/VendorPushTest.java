/*
 * Sends vendor pushes through the PushEventHandler loaded from ComponentRegistry and checks which
 * DPushManager listeners receive them and whether a notification is posted. Each test registers
 * its listeners through listen(), which records each body's data decoded as UTF-8 and also keeps
 * the listener in registered. The @After method unregisters every one of them, so a listener left
 * from one test cannot collect the next test's pushes. Posted notifications are read back from
 * Robolectric's shadow NotificationManager.
 */
package belvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.didi.sdk.push.manager.DPushBody;
import com.didi.sdk.push.manager.DPushLisenter;
import com.didi.sdk.push.manager.DPushManager;
import com.didi.sdk.push.manager.DPushType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import gn.PushEventHandler;
import registry.ComponentRegistry;

/**
 * A phone maker's push, reported as its push service reports it (the registry's PushEventHandler),
 * goes through the vendor push chain, whose legacy interceptor hands it on to the push SDK's
 * listeners of its business type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorPushTest {

    /**
     * Listeners added by listen() during the current test, kept so unregister() can remove each
     * from DPushManager after the test.
     */
    private final List<DPushLisenter> registered = new ArrayList<>();

    @After
    public void unregister() {
        for (DPushLisenter l : registered) {
            DPushManager.getInstance().unregisterPush(l);
        }
    }

    /**
     * Registers a listener for the given type and topic and returns the live list it fills. A null
     * topic is handed to DPushManager as is. The list is returned before any push arrives, and the
     * test reads it after reporting.
     */
    private List<String> listen(DPushType type, String topic) {
        final List<String> got = new ArrayList<>();
        DPushLisenter l = new DPushLisenter() {
            @Override
            public DPushType pushType() {
                return type;
            }

            @Override
            public String topic() {
                return topic;
            }

            @Override
            public void pushBody(DPushBody body) {
                // The body bytes are decoded as UTF-8, so the test can compare the exact JSON
                // string it reported.
                got.add(new String(body.getData(), StandardCharsets.UTF_8));
            }
        };
        DPushManager.getInstance().registerPush(l);
        registered.add(l);
        return got;
    }

    /**
     * Looks the handler up through ComponentRegistry on every call rather than holding it in a
     * field.
     */
    private static PushEventHandler handler() {
        return ComponentRegistry.load(PushEventHandler.class).get();
    }

    /**
     * Returns every notification posted so far through the application's NotificationManager, as
     * Robolectric's shadow recorded them. The tests use it to tell a push that was shown from a
     * silent one.
     */
    private static List<Notification> notices() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(nm).getAllNotifications();
    }

    /**
     * A Huawei pass-through whose JSON carries lt 7 goes only to the GEITUI_PUSH listener on topic
     * "7". The listener on topic "8" gets nothing, and no notification is posted.
     */
    @Test
    public void passThroughWithItsTypeReachesThatTypesListenersOnly() {
        List<String> seven = listen(DPushType.GEITUI_PUSH, "7");
        List<String> eight = listen(DPushType.GEITUI_PUSH, "8");
        String msg = "{\"lt\":7,\"text\":\"bonus\"}";
        // The third argument is the maker's type name as DPushType.getName() gives it.
        handler().reportPassThrough(RuntimeEnvironment.getApplication(), msg, DPushType.HUAWEI_PUSH.getName());
        assertEquals(List.of(msg), seven);
        assertTrue(eight.isEmpty());
        assertTrue(notices().isEmpty());
    }

    @Test
    public void passThroughWithoutTypeGoesToItsBusinessAndTheDriverAndIsShown() {
        // Without an lt field, businessid 3 selects the listener on topic "3". The listener on
        // topic "try_driver" also gets the same message, and one notification is posted whose text
        // is the raw JSON.
        List<String> business = listen(DPushType.GEITUI_PUSH, "3");
        List<String> driver = listen(DPushType.GEITUI_PUSH, "try_driver");
        String msg = "{\"businessid\":3,\"text\":\"notice\"}";
        handler().reportPassThrough(RuntimeEnvironment.getApplication(), msg, DPushType.GEITUI_PUSH.getName());
        // a maker whose pass-through pushes the chain does not take on reaches no one
        handler().reportPassThrough(RuntimeEnvironment.getApplication(), "{\"businessid\":3}", DPushType.OPPO_PUSH.getName());
        assertEquals(List.of(msg), business);
        assertEquals(List.of(msg), driver);
        // Exactly one notification: the OPPO pass-through posted none and reached neither list.
        assertEquals(1, notices().size());
        assertEquals(msg, notices().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aTappedPushGoesToTheClickListeners() {
        // Both listeners have a null topic, so only the push type decides which one a click
        // reaches.
        List<String> clicks = listen(DPushType.XIAOMI_PUSH, null);
        List<String> passThrough = listen(DPushType.GEITUI_PUSH, null);
        String msg = "{\"lt\":9}";
        // A click reported from VIVO, with lt 9, goes to the XIAOMI_PUSH listener. The reportEvent
        // call with lt 10 adds nothing to either list, and the GEITUI_PUSH listener stays empty.
        handler().reportClick(RuntimeEnvironment.getApplication(), msg, DPushType.VIVO_PUSH.getName());
        handler().reportEvent(RuntimeEnvironment.getApplication(), "{\"lt\":10}", DPushType.XIAOMI_PUSH.getName());
        assertEquals(List.of(msg), clicks);
        assertTrue(passThrough.isEmpty());
    }
}
