/*
 * Checks that starting the push connection makes the location provider begin locating. A single
 * backend serves the whole class; afterwards it is stopped and its host property cleared. After
 * each test, push and location are both stopped, so no test leaves either running.
 */
package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.LocationProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import bh.PushProxy;

/**
 * The location module's push listener (registered as an offline listener): when the push
 * connection comes up, a driver who is not located is located from then on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocateOnPushStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @After
    public void stop() {
        PushProxy.getInstance().stopPush();
        LocationProvider.getInstance().stopLocation();
    }

    @Test
    public void pushConnectionStartsLocating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        // Both location permissions are granted first, so a missing permission cannot be why
        // locating fails to start.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Stopped first so that locating later can only have been started by the push connection.
        LocationProvider.getInstance().stopLocation();
        assertFalse(LocationProvider.getInstance().isLocating());

        PushProxy.getInstance().startPush();
        // Polls for up to 10 seconds, sleeping 50 ms and idling the main looper each round; the
        // assertion below fails if the deadline passed without locating.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!LocationProvider.getInstance().isLocating() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(LocationProvider.getInstance().isLocating());
    }
}
