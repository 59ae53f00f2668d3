package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.SetOnlineStatusResponse;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Going online and offline: CarStatusManager asks the server (dSetOnlineStatus on the backend
 * stand-in), whose state changes, and tells its listeners the outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoOnlineOfflineTest {

    private BackendServer backend;
    private final List<String> heard = new ArrayList<>();
    private final CarStatusManager.ICarStatusListener listener = new CarStatusManager.ICarStatusListener() {
        @Override
        public void onOffResult(boolean isSuccess, SetOnlineStatusResponse result) {
            heard.add("offline " + isSuccess);
        }

        @Override
        public void onOffFinished(boolean isSuccess, SetOnlineStatusResponse result) {
            heard.add("online " + isSuccess);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        backend.getState().driver.online = false;
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        CarStatusManager.getInstance().registerListener(listener);
    }

    @After
    public void tearDown() {
        CarStatusManager.getInstance().removeListener(listener);
        CarStatusManager.getInstance().setOnline(false);
    }

    @Test
    public void goesOnlineAndOfflineAtTheServer() {
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        CarStatusManager.getInstance().requestOff();
        waitFor(() -> heard.contains("online true"));
        assertTrue(backend.getState().driver.online);
        assertTrue(CarStatusManager.getInstance().isOnline());

        CarStatusManager.getInstance().endOff(false, 1, 0, false, false, false, null);
        assertTrue(CarStatusManager.getInstance().isOffInProgress());
        waitFor(() -> heard.contains("offline true"));
        assertFalse(backend.getState().driver.online);
        assertFalse(CarStatusManager.getInstance().isOnline());
        assertFalse(CarStatusManager.getInstance().isOffInProgress());
    }

    @Test
    public void withNotificationsOffNoRequestIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // With no page to ask on, the permission is refused at once.
        CarStatusManager.getInstance().requestOff();
        waitFor(() -> !heard.isEmpty());
        assertEquals("online false", heard.get(0));
        assertFalse(backend.getState().driver.online);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
