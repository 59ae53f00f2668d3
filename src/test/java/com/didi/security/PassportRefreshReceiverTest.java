/*
 * Sends the passport refresh broadcast to the app's own package and checks what reaches the local
 * backend's security endpoint, keyed by token. The backend is started once for the class. setUp
 * initialises the security controller and seeds the library with a fingerprint under
 * "dmui_sessionid". switchUpload writes a toggle file and reloads it. refresh moves the main
 * looper's clock 5 s past the receiver's delay; the upload then finishes on other threads, so
 * waitFor polls the endpoint with real sleeps. tearDown restores the toggle settings and clears
 * recorded uploads, so tokens do not carry over between tests.
 */
package com.didi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.security.uuid.PassportRefreshReceiver;
import com.didi.security.wireless.SecurityController;
import com.didi.security.wireless.SecurityLib;
import com.didi.security.wireless.SecurityManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Endpoints;

/**
 * The passport's token refresh broadcast, as the manifest registers PassportRefreshReceiver for it:
 * with the remote switch on, 5 s later the device fingerprint that the security library collects
 * goes to the security server with the refreshed token; with a piece missing, or the switch off,
 * nothing is sent. The security SDK's events go through its controller's thread to the library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportRefreshReceiverTest {

    private Application app;
    private String oldApolloSettings;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the security SDK's start does
        SecurityController.getInstance().init(app);
        // The value the upload test expects back as "dfp".
        SecurityLib.collected("dmui_sessionid", "fingerprint-of-this-phone");
        oldApolloSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
    }

    @After
    public void tearDown() {
        if (oldApolloSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldApolloSettings);
        }
        Apollo.reload();
        // byToken is the endpoint's shared record of uploads; clearing it keeps one test's tokens
        // out of the next test's checks.
        Endpoints.SECURITY_DFP.byToken.clear();
    }

    private static void switchUpload(boolean on) throws Exception {
        // Each call writes a new temporary file whose only toggle is the upload switch, with its
        // "allow" flag set to on.
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"wsg_fingerprint_passport_token_upload\": {\"allow\": " + on + "}}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
    }

    private void refresh(String token, String type, String appid) {
        Intent intent = new Intent(PassportRefreshReceiver.ACTION_REFRESH_EVENT);
        // Setting the package makes the broadcast explicit to this app, where the manifest
        // registers the receiver.
        intent.setPackage(app.getPackageName());
        intent.putExtra(PassportRefreshReceiver.EXTRA_TOKEN, token);
        intent.putExtra(PassportRefreshReceiver.EXTRA_TYPE, type);
        intent.putExtra(PassportRefreshReceiver.EXTRA_APPID, appid);
        app.sendBroadcast(intent);
        // This first idle delivers the broadcast; idleFor below then advances the looper clock by
        // 5 s, so the delayed step runs without a real wait.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the receiver waits 5 s before it asks the library
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Unlike the other waitFor helpers, this one never idles the main looper; it relies on
        // real threads and fails its assertion once 10 s have passed.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void refreshedTokenIsSentWithTheFingerprint() throws Exception {
        switchUpload(true);
        refresh("ticket-1", "refresh", "120");
        waitFor("the fingerprint at the security server", () -> Endpoints.SECURITY_DFP.byToken.containsKey("ticket-1"));
        JsonObject sent = Endpoints.SECURITY_DFP.byToken.get("ticket-1");
        assertEquals("fingerprint-of-this-phone", sent.get("dfp").getAsString());
        assertEquals("refresh", sent.get("token_refresh_type").getAsString());
        assertEquals("120", sent.get("appid").getAsString());
    }

    @Test
    public void nothingIsSentWithoutAnAppIdOrWithTheSwitchOff() throws Exception {
        switchUpload(true);
        // An empty app id is the missing piece here; the switch is still on, so only the empty id
        // can stop the upload.
        refresh("ticket-2", "refresh", "");
        // The switch is turned off between the two refreshes, so each refresh tests one cause on
        // its own.
        switchUpload(false);
        refresh("ticket-3", "refresh", "120");
        // A negative check has no event to wait for, so a fixed half-second pause gives any upload
        // time to arrive before absence is asserted.
        Thread.sleep(500);
        assertNull(Endpoints.SECURITY_DFP.byToken.get("ticket-2"));
        assertNull(Endpoints.SECURITY_DFP.byToken.get("ticket-3"));
    }

    @Test
    public void sdkEventsReachTheLibraryOnTheControllerThread() throws Exception {
        SecurityManager.report("screen_shot", "");
        SecurityManager.reportByCmd("{\"cmd\":\"collect\"}");
        // Reported entries take the form type|channel|key|value; the screenshot event has an empty
        // value, so its expected string ends in "|".
        waitFor("both events at the library", () -> SecurityLib.reported().contains(SecurityManager.MSG_TYPE_REPORT + "|wsg|screen_shot|")
                && SecurityLib.reported().contains(SecurityManager.MSG_TYPE_COMMAND + "|push|cmd|{\"cmd\":\"collect\"}"));
        assertFalse(SecurityLib.isDeviceTokenDowngrade());
    }
}
