package com.didichuxing.diface.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.omega.sdk.Omega;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The face SDK's wsgenv check in an RPC client's chain (nothing in the tree adds it to a client; a
 * client that does runs it on each request): a request to a face server interface without the
 * wsgenv parameter is passed on as it was and reported (event 3001 with the interface's name), to
 * the mask check's tracker when the url is a mask one; a request with wsgenv is not reported.
 */
public class SecurityCheckWsgenvInterceptorTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /** Sends a GET through a client with the check; returns the events tracked meanwhile. */
    private static List<Omega.Event> send(HttpRpcClient client, String path) throws Exception {
        int before = Omega.getTrackedEvents().size();
        HttpRpcRequest request = new HttpRpcRequest.Builder().setUrl(backend.getBaseUrl() + path).setMethod("GET").build();
        assertEquals(200, client.newRpc(request).execute().getStatus());
        List<Omega.Event> events = Omega.getTrackedEvents();
        return new ArrayList<>(events.subList(before, events.size()));
    }

    @Test
    public void requestsWithoutWsgenvAreReportedByInterfaceAndPassOn() throws Exception {
        HttpRpcClient client = new HttpRpcClient.Builder().addInterceptor(new SecurityCheckWsgenvInterceptor()).build();

        List<Omega.Event> face = send(client, "/gulfstream/driver/v2/dIndex/index?ticket=t");
        assertEquals(1, face.size());
        assertEquals("diface_3001", face.get(0).id);
        assertEquals("index", face.get(0).attrs.get("collectUrl"));

        List<Omega.Event> mask = send(client, "/gulfstream/driver/v2/dIndex/mask_index?ticket=t");
        assertEquals(1, mask.size());
        assertEquals("3001", mask.get(0).id);
        assertEquals("mask_index", mask.get(0).attrs.get("collectUrl"));

        assertTrue(send(client, "/gulfstream/driver/v2/dIndex/index?wsgenv=e1").isEmpty());
    }
}
