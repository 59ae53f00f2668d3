/*
 * Starts a local BackendServer with the driver offline, switches notifications off through the
 * shadow NotificationManager, opens a BaseRawActivity and calls startOff on the online-state
 * service. The test expects the page to request POST_NOTIFICATIONS, show the tip card titled
 * "Notifications", and leave the backend driver offline. It then grants the permission and passes
 * the result to the page's onRequestPermissionsResult; the driver must come online and the card
 * must be hidden. tearDown ends the online state and waits until the backend and the app both show
 * offline before destroying the page. waitFor fails after 20 seconds.
 */
package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The permission service (the registry's PermissionApi, PermissionManagerImpl): going online with
 * notifications off asks for them on the page, with the card that says why, and goes on once granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionManagerImplTest {

    /**
     * Stays null until the test starts the server; tearDown skips the offline step when it is
     * null.
     */
    private BackendServer backend;
    private ActivityController<BaseRawActivity> page;

    @After
    public void tearDown() {
        if (backend != null) {
            // The wait after this call checks both sides, the backend flag and the app's own
            // state, before the page is torn down.
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
            // the app has its answer (and has closed its loading dialog) once it is offline
            waitFor(() -> !backend.getState().driver.online && !OnlineStateBusinessService.getInstance().isOnline());
        }
        if (page != null) {
            // Walks the activity down through pause and stop to destroy.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void goingOnlineAsksForNotificationsOnThePageAndGoesOnOnceGranted() throws Exception {
        backend = BackendServer.start();
        // Starting offline means a later online flag can only have come from the startOff flow.
        backend.getState().driver.online = false;
        Application app = RuntimeEnvironment.getApplication();
        // The app context and the network setup are installed before the page and startOff, which
        // run against them.
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, startOff has to stop and ask for the permission.
        shadowOf(notifications).setNotificationsEnabled(false);
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();

        OnlineStateBusinessService.getInstance().startOff();
        // Runs the posted main-thread work, so the permission request and the tip card are in
        // place before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(page.get()).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        View tips = page.get().findViewById(R.id.selneTra);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("Notifications", ((TextView) tips.findViewById(R.id.selneTraTitleView)).getText().toString());
        // While the request is unanswered the driver must still be offline on the backend.
        assertFalse(backend.getState().driver.online);

        // the driver allows them
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Both the granted permission and the enabled notifications are set before the result is
        // delivered, so whichever the app checks reads as on.
        shadowOf(notifications).setNotificationsEnabled(true);
        // Robolectric does not answer permission requests by itself; the test calls the page's
        // callback with the request's own code and permissions.
        page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Waits on both conditions because going online goes through the backend and the card is
        // hidden afterwards.
        waitFor(() -> backend.getState().driver.online && tips.getVisibility() == View.GONE);
        assertEquals(View.GONE, tips.getVisibility());
    }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between tries; a timeout or
     * an interrupt becomes an AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
