/*
 * Tests that call StateDetectRemoteBiz directly against BackendServer. The status check goes
 * through a callback; whichever callback fires stores the response, and waitFor polls until one
 * has. The hot-place request is a suspend function, run by runBlocking on a worker thread so that
 * the test thread stays free to idle the main looper while the call is under way.
 */
package com.didi.sdk.business.core.statedetection.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The state-detection page's calls: the driver's state check (dCheckDriverStatus), refused while
 * nobody is signed in, and the hot places recommended around the driver (dHeatMapRecommend).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateDetectRemoteBizTest {

    /**
     * Kept so tests can change the server's state, such as the driver's ticket, between calls.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
    }

    @Test
    public void theStateCheckPassesOnlyForASignedInDriver() {
        // A non-empty ticket gives errno 0. The same state object is then given an empty ticket,
        // which gives errno 101 and the sign-in message.
        backend.getState().driver.ticket = "ticket-1";
        assertEquals(0, check().errno);

        backend.getState().driver.ticket = "";
        BaseNetResponse refused = check();
        assertEquals(101, refused.errno);
        assertEquals("Sign in first", refused.errmsg);
    }

    @Test
    public void hotPlacesComeWithTheirDistance() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // The Java lambda implements the suspend block as a (scope, continuation) function and
        // passes the continuation on to the suspend call. `get` later returns its result or
        // rethrows its failure.
        Future<StateDetectHotMapRecommendResponse> answer = worker.submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> new StateDetectRemoteBiz().requestHotMapRecommend(continuation)));
        waitFor(answer::isDone);
        worker.shutdown();
        StateDetectHotMapRecommendResponse response = answer.get();
        assertEquals(3, response.data.items.size());
        StateDetectHotMapRecommendResponse.Data.Item first = response.data.items.get(0);
        assertEquals("Central Station", first.name);
        assertEquals("0.5km", first.addressDesc);
        assertTrue(first.showDivider);
    }

    private BaseNetResponse check() {
        // Either callback may run on a thread other than the test's, so an AtomicReference carries
        // the response across. Both success and error store it, so check returns whichever
        // arrives.
        AtomicReference<BaseNetResponse> answer = new AtomicReference<>();
        new StateDetectRemoteBiz().checkDriverStatusAsync(new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String id, BaseNetResponse response) {
                answer.set(response);
            }

            @Override
            public void onReceiveError(String id, BaseNetResponse response) {
                answer.set(response);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Fails with "timed out" after 20 seconds. Each round idles the main looper so that callbacks
     * posted to it can run, then sleeps 20 ms.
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
