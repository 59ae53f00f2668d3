package com.didi.support.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The app's notification channels (NotificationChannels) as the app's notifications use them: a broadcast
 * order's guide, shown while the app is in the background (BroadOrderManager's delayed read-out, with the
 * guide switch's "notification" on), is posted on the business channel, made on first use with its name
 * and high importance; in the foreground the order is only read out.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderGuideNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String oldSettings;

    @Before
    public void setUp() throws Exception {
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"hhdriver_broadorder_guide_tips\": {\"allow\": true, \"params\": {\"notification\": 1}}}"
                .getBytes(StandardCharsets.UTF_8));
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        AppContextProvider.getInstance().attach(app);
        // the channels are made once per process; each test runs in a fresh application
        NotificationChannels.notificationManager = null;
        NotificationChannels.businessChannelCreated = false;
    }

    @After
    public void tearDown() {
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        Apollo.reload();
    }

    @Test
    public void aGuideInTheBackgroundGoesOutOnTheBusinessChannel() {
        // the driver has left the app: its page was shown, then went to the background
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        BroadOrder order = new BroadOrder();
        order.mPlayTxt = "Airport, 12 km";
        BroadOrderManager.getInstance().playGuideTtsAndShowNotification(order, 0);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(NotificationChannels.CHANNEL_BUSINESS, shown.get(0).getChannelId());
        assertTrue(String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT))
                .endsWith("a new order is waiting for you"));
        NotificationChannel channel = manager.getNotificationChannel(NotificationChannels.CHANNEL_BUSINESS);
        assertNotNull(channel);
        assertEquals("Orders and trips", String.valueOf(channel.getName()));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    @Test
    public void aGuideInTheForegroundPostsNothing() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        BroadOrderManager.getInstance().playGuideTtsAndShowNotification(new BroadOrder(), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        page.pause().stop().destroy();
    }
}
