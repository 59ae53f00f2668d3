/*
 * Sends app-update requests through NetRequestManager to a backend on the local machine and checks
 * how the answer is parsed into NAppUpdateResponse. A single backend serves the class; each test
 * sets the release fields it needs under the state's lock. checkUpdate installs networking, builds
 * a worker-thread request, waits on a latch for a callback, idles the main looper and returns the
 * response after asserting no error. Other tests cover an unknown path reported as a network
 * error, a builder reused without changing what it already built, and a request with an empty URL
 * being refused.
 */
package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.other.upgrade.NAppUpdateResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/**
 * A request sent through NetRequestManager reaches the backend stand-in on 127.0.0.1 and its
 * answer comes back parsed into the app's response class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetRequestManagerTest {

    /**
     * Shared by every test, so state changes carry over between them; each test sets the release
     * fields it checks.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    private NAppUpdateResponse checkUpdate() throws InterruptedException {
        return checkUpdate(false);
    }

    /**
     * newClient chooses requestNew over request; both are given the same param and callback.
     */
    private NAppUpdateResponse checkUpdate(boolean newClient) throws InterruptedException {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // Either callback counts the latch down, so the wait ends on success and on error alike.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<NAppUpdateResponse> result = new AtomicReference<>();
        final AtomicReference<BaseNetResponse> error = new AtomicReference<>();
        NetParam param = new NetParam.Builder()
                .setApiName(HostResolver.getInstance().getHost())
                .path("dAppUpdate/index")
                .addParam("city_id", "1")
                .setThreadType(ThreadType.WORKER)
                .build();
        NetRequestCallback<NAppUpdateResponse> callback = new NetRequestCallback<NAppUpdateResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NAppUpdateResponse response) {
                result.set(response);
                done.countDown();
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse e) {
                error.set(e);
                done.countDown();
            }
        };
        Object tag = newClient ? NetRequestManager.getInstance().requestNew(param, callback)
                : NetRequestManager.getInstance().request(param, callback);
        // A non-null tag shows the request was accepted; a refused request returns null, as
        // requestWithoutHostIsRefused shows.
        assertNotNull(tag);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Idled after the latch so any main-thread work posted with the answer has run before the
        // result is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(error.get());
        return result.get();
    }

    @Test
    public void newerReleaseComesBackParsed() throws Exception {
        synchronized (backend.getState()) {
            backend.getState().release.version = "7.2.0";
            backend.getState().release.force = true;
        }
        NAppUpdateResponse response = checkUpdate();
        assertEquals(0, response.errno);
        assertEquals("7.2.0", response.mData.mVersion);
        // force true parses to mIsForce 1; newClientPostsMultipartAndParses shows that false gives
        // 0.
        assertEquals(1, response.mData.mIsForce);
        // The update URL is built on the backend's base URL.
        assertTrue(response.mData.mUpdateurl.startsWith(backend.getBaseUrl()));
    }

    @Test
    public void newClientPostsMultipartAndParses() throws Exception {
        synchronized (backend.getState()) {
            backend.getState().release.version = "8.0.0";
            backend.getState().release.force = false;
        }
        NAppUpdateResponse response = checkUpdate(true);
        assertEquals("8.0.0", response.mData.mVersion);
        assertEquals(0, response.mData.mIsForce);
    }

    @Test
    public void noReleaseGivesNoData() throws Exception {
        synchronized (backend.getState()) {
            // An empty version still gives errno 0, but mData stays null.
            backend.getState().release.version = "";
        }
        NAppUpdateResponse response = checkUpdate();
        assertEquals(0, response.errno);
        assertNull(response.mData);
    }

    @Test
    public void serverErrorReachesTheCallbackAsNetworkError() throws Exception {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<BaseNetResponse> error = new AtomicReference<>();
        NetParam param = new NetParam.Builder().setApiName(HostResolver.getInstance().getHost())
                .path("dNoSuchEndpoint/index").setThreadType(ThreadType.WORKER).build();
        NetRequestManager.getInstance().request(param, new NetRequestCallbackAdapter<NAppUpdateResponse>() {
            @Override
            public void onReceiveError(String requestId, BaseNetResponse e) {
                error.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // An unknown path reaches onReceiveError carrying the app's localized network-error
        // message, not text from the server.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_local_err_network),
                error.get().errmsg);
    }

    @Test
    public void aBuilderUsedAgainLeavesTheRequestItBuiltAsItWas() {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        NetParam.Builder builder = new NetParam.Builder().path("dAppUpdate/index").addParam("city_id", "1");
        NetParam first = builder.build();
        // A second build with changed and added params leaves the first NetParam with its single
        // city_id of "1".
        builder.addParam("city_id", "2").addParam("page", "3").build();
        assertEquals("1", first.getParams().get("city_id"));
        assertEquals(1, first.getParams().size());
    }

    @Test
    public void requestWithoutHostIsRefused() {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // The host property is saved and cleared, so the request cannot fall back on it; it is
        // restored in finally.
        String saved = System.getProperty(BackendServer.HOST_PROPERTY);
        System.clearProperty(BackendServer.HOST_PROPERTY);
        try {
            NetParam param = new NetParam.Builder().setUrl("").path("dAppUpdate/index").build();
            // An empty URL makes the param invalid, and request returns null instead of a tag.
            assertTrue(param.isInvalid());
            assertNull(NetRequestManager.getInstance().request(param, new NetRequestCallbackAdapter<NAppUpdateResponse>()));
        } finally {
            System.setProperty(BackendServer.HOST_PROPERTY, saved);
        }
    }
}
