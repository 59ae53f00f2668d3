/*
 * A JDK HttpServer on a loopback port is started before each test and stopped after it. Its two
 * contexts answer 200 with a body and a header built from the request, or 404 with no body. The
 * tests send HttpRequests through HttpRequestCaller.Default and check the HttpResponse it returns,
 * or null.
 */
package network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import http.HttpRequest;
import http.HttpResponse;

/**
 * The network layer's plain HTTP caller: a GET with the request's headers, a 200 answer read whole
 * (status, headers, body as bytes and as a stream), anything else or a failure answered with null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequestCallerTest {

    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            // The body echoes the request method and the X-Driver header, so a single check shows
            // both came across.
            byte[] body = ("hello " + exchange.getRequestMethod() + " "
                    + exchange.getRequestHeaders().getFirst("X-Driver")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Page", "a");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/gone", exchange -> {
            // A length of -1 tells the JDK server the response has no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aPageIsFetchedWithTheRequestsHeaders() throws Exception {
        HttpRequest request = new HttpRequest(base + "/page", Collections.singletonMap("X-Driver", "d1"));

        HttpResponse response = new HttpRequestCaller.Default().execute(request);

        assertEquals(200, response.getCode());
        // The JDK server's Headers class keeps a name with only its first letter upper-case, so
        // "X-Page" goes out as "X-page", the key looked up here.
        assertEquals("a", response.getHeaders().get("X-page"));
        assertEquals("hello GET d1", new String(response.getData(), StandardCharsets.UTF_8));
        byte[] streamed = new byte[response.getData().length];
        // A single read of the stream returns all the body bytes, the same ones getData gives.
        assertEquals(streamed.length, response.getInputStream().read(streamed));
        assertArrayEquals(response.getData(), streamed);
    }

    @Test
    public void anotherStatusOrAFailureIsNull() {
        HttpRequestCaller caller = new HttpRequestCaller.Default();
        assertNull(caller.execute(new HttpRequest(base + "/gone", null)));
        // A status other than 200 and a URL with an ftp scheme both come back as null.
        assertNull(caller.execute(new HttpRequest("ftp://127.0.0.1/page", null)));
    }
}
