/*
 * Runs HttpRpcInterceptor, HttpRpcAlgorithmInterceptor and FileRpcInterceptor one request at a
 * time through a hand-built chain. Each check inspects the request the interceptor passes to
 * proceed. SignedRequest keeps its configuration in static fields, so each test starts from a
 * freshly initialised unsigned client, and only the file test switches signing on. Every request
 * starts as a POST with a SignParam path segment and a stale sign parameter, which are the parts
 * the interceptors must rewrite.
 */
package com.didi.drivingrecorder.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;

import z0.SignedRequest;

/**
 * The driving recorder's RPC interceptors on a client that does not sign: the sign segment leaves
 * the path, the old sign param is dropped, the device headers are filled, and the algorithm
 * interceptor forwards the detect id that the segment carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecorderInterceptorTest {

    private static final String BASE = "https://recorder.driver.test";

    @Before
    public void unsignedClient() {
        // These static fields outlive a test, so they are cleared before init to keep one test's
        // configuration out of the next.
        SignedRequest.extraParams = null;
        SignedRequest.hostConfig = null;
        SignedRequest.init(RuntimeEnvironment.getApplication(), false, true, SignedRequest.SRC_VALUE_ONLINE);
    }

    @Test
    public void anUnsignedCallLosesItsSignSegmentAndSignAndCarriesTheDeviceHeaders() throws IOException {
        HttpRpcRequest sent = send(new HttpRpcInterceptor(),
                BASE + "/SignParam=%7B%22a%22%3A1%7D/upload/gift?id=7");

        // The SignParam segment is cut out of the path, and the query string is kept as it was.
        assertEquals(BASE + "/upload/gift?id=7", sent.getUrl());
        assertFalse(sent.getParams().containsKey("sign"));
        assertEquals(Build.MANUFACTURER, sent.getHeaders().get(SignedRequest.MANUFACTURER));
        assertEquals(Build.VERSION.RELEASE, sent.getHeaders().get(SignedRequest.SYSTEM_VERSION));
        // Only the presence of the version name is checked.
        assertNotNull(sent.getHeaders().get(SignedRequest.VERSION_NAME));
    }

    @Test
    public void theAlgorithmCallForwardsAPositiveDetectIdOnly() throws IOException {
        HttpRpcAlgorithmInterceptor interceptor = new HttpRpcAlgorithmInterceptor();

        HttpRpcRequest sent = send(interceptor, BASE + "/SignParam=%7B%22detectId%22%3A42%7D/detect?id=7");
        // The detect id carried in the segment's percent-encoded JSON is appended after the
        // existing query, here as detectId=42 after id=7.
        assertEquals(BASE + "/detect?id=7&detectId=42", sent.getUrl());
        assertFalse(sent.getParams().containsKey("sign"));

        // A detect id of 0 is not positive, so nothing is appended, though the segment is still
        // removed.
        sent = send(interceptor, BASE + "/SignParam=%7B%22detectId%22%3A0%7D/detect");
        assertEquals(BASE + "/detect", sent.getUrl());

        // A segment that is not JSON yields no detect id but is still cut from the path.
        sent = send(interceptor, BASE + "/SignParam=not-json/detect");
        assertEquals(BASE + "/detect", sent.getUrl());
    }

    @Test
    public void aSignedFileCallWhoseParameterEndsInTsGetsItsTimestampAndSign() throws IOException {
        // Re-initialising with the second argument true replaces the unsigned setup from the
        // @Before method, for this test only.
        SignedRequest.init(RuntimeEnvironment.getApplication(), true, true, SignedRequest.SRC_VALUE_ONLINE);
        HttpRpcRequest sent = send(new FileRpcInterceptor(), BASE + "/SignParam=%7B%22a%22%3A1%7D/upload/file?counts=3");

        // ts is appended after the existing counts parameter; since its value is a time, only the
        // prefix is compared.
        assertTrue(sent.getUrl().startsWith(BASE + "/upload/file?counts=3&ts="));
        assertNotNull(sent.getHeaders().get("sign"));
    }

    /** Runs one request through the interceptor and returns what it passed on. */
    private static HttpRpcRequest send(RpcInterceptor<HttpRpcRequest, HttpRpcResponse> interceptor, String url)
            throws IOException {
        // The stale sign parameter lets each test check whether the interceptor drops it.
        final HttpRpcRequest request = new HttpRpcRequest.Builder().setUrl(url).setMethod("POST")
                .addParam("sign", "stale").build();
        // A one-element array holds the forwarded request, because the anonymous chain can only
        // capture effectively final locals.
        final HttpRpcRequest[] passed = new HttpRpcRequest[1];
        interceptor.intercept(new RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public HttpRpcRequest getRequest() {
                return request;
            }

            @Override
            public HttpRpcResponse proceed(HttpRpcRequest next) {
                passed[0] = next;
                // A 200 response with no headers and no body lets the interceptor return normally.
                return new HttpRpcResponse(next, 200, Collections.<String, String>emptyMap(), null);
            }
        });
        // Null if the interceptor returned without calling proceed.
        return passed[0];
    }
}
