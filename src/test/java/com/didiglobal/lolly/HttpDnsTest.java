package com.didiglobal.lolly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network layer's HTTP DNS: with the app's server named by a host that no system DNS knows, the
 * app asks its HTTP DNS server (the backend stand-in, by address) and its requests reach the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpDnsTest {

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty(HostResolver.HOST_PROPERTY);
        System.clearProperty(HostResolver.HOST_PROPERTY + ".httpdns");
    }

    @Test
    public void theAppsNamedHostResolvesThroughHttpDnsToThisMachine() throws Exception {
        BackendServer backend = BackendServer.start();
        int port = java.net.URI.create(backend.getBaseUrl()).getPort();
        System.setProperty(HostResolver.HOST_PROPERTY, "http://driver-api.test:" + port);
        System.setProperty(HostResolver.HOST_PROPERTY + ".httpdns", backend.getBaseUrl());
        // the app inits its net layer once (install); an earlier test of this process may have done it
        // with other settings, so this one inits it again with its own
        NetRequestManager.getInstance().init(new NetInitCallBackImpl(RuntimeEnvironment.getApplication()));

        List<InetAddress> addresses = null;
        long end = System.currentTimeMillis() + 10_000;
        while (addresses == null) {
            try {
                addresses = HttpDns.getInstance().lookup("driver-api.test");
            } catch (UnknownHostException e) {
                if (System.currentTimeMillis() > end) {
                    fail(e.getMessage());
                }
                Thread.sleep(50);
            }
        }
        assertEquals("127.0.0.1", addresses.get(0).getHostAddress());
        assertTrue(backend.getState().dnsAsked.contains("driver-api.test"));

        // a request of the app's client to its named host reaches the stand-in
        OkHttpClient client = new com.didi.sdk.foundation.net.core.NetRequestClient(RuntimeEnvironment.getApplication()).getOkHttpClient();
        try (Response response = client.newCall(new Request.Builder()
                .url("http://driver-api.test:" + port + "/gulfstream/driver/v2/dAppUpdate/index").build()).execute()) {
            assertEquals(200, response.code());
            assertNotNull(response.body());
        }
    }
}
