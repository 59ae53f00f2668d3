/*
 * Obtains the security service from the registry, initialises it, and exercises three routes into
 * the library. The first is a hybrid-module call answered from a value seeded into the library.
 * The second is an app push of type 274 queued on the local backend and delivered once the push
 * client starts. The third is an order event reported through the service. Asynchronous results
 * are polled by waitFor. The finally block stops the push client and the backend only if this test
 * is the one that started them, leaving shared state as it found it.
 */
package com.didi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.business.api.SecurityInitParam;
import com.didi.sdk.business.api.SecurityReportApi;
import com.didi.sdk.push.PushClient;
import com.didi.security.wireless.SecurityLib;
import com.didi.security.wireless.SecurityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import registry.ComponentRegistry;

/**
 * The app's device security service, as the registry hands it out: its start starts the security
 * SDK, whose WSG module answers H5 pages, whose push listener hands the security server's commands
 * (app push 274) to the library, and whose order events reach the library too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityServiceTest {

    /**
     * Waits up to 15 s, sleeping 50 ms and then idling the main looper on each round, so callbacks
     * posted there can run.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startedServiceTakesPagesPushedCommandsAndOrderEvents() throws Exception {
        // Checked before start(), so the finally block stops the backend only when it was not
        // already running.
        boolean backendWasUp = BackendServer.get() != null;
        BackendServer backend = BackendServer.start();
        boolean pushWasConnected = PushClient.getClient().isConnected();
        Application app = RuntimeEnvironment.getApplication();
        try {
            SecurityReportApi service = ComponentRegistry.load(SecurityReportApi.class).get();
            service.init(new SecurityInitParam(app, true));

            // Seeded before the hybrid call, so "collect" on "wsg_env" has a value to return.
            SecurityLib.collected("wsg_env", "env-of-this-phone");
            AtomicReference<Object> answer = new AtomicReference<>();
            // The callback's first argument is the answer; the assertion that follows reads it
            // with no wait, so the callback must have run by the time invoke returns.
            assertTrue(FusionEngine.invoke(null, "WSGHybridModule", "collect",
                    new JSONObject().put("key", "wsg_env"), args -> answer.set(args[0])));
            assertEquals("env-of-this-phone", answer.get());

            String command = "{\"cmd\":\"collect\",\"seq\":7}";
            // Queued before the client starts, so the command is already waiting when the push
            // connection comes up.
            backend.getState().queueAppPush(274, command.getBytes(StandardCharsets.UTF_8));
            PushClient.getClient().start();
            waitFor("the pushed command at the library", () -> SecurityLib.reported()
                    .contains(SecurityManager.MSG_TYPE_COMMAND + "|push|cmd|" + command));

            // The order id ends up as the value of the "event_grab_order" report that the wait
            // below looks for.
            service.reportGrabOrder("order-18");
            waitFor("the order event at the library", () -> SecurityLib.reported()
                    .contains(SecurityManager.MSG_TYPE_REPORT + "|wsg|event_grab_order|order-18"));
        } finally {
            if (!pushWasConnected) {
                PushClient.getClient().stop();
            }
            if (!backendWasUp) {
                BackendServer.stop();
            }
        }
    }
}
