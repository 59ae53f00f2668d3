/*
 * Resets the RPC client's static state, checks that a post fails before init, then initialises it
 * against the running backend and posts a gzipped body, expecting the server's answer back as
 * bytes.
 */
package y4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** The passenger navigation's RPC post against the backend stand-in: the server's answer comes back as bytes; a post before init fails. */
@RunWith(RobolectricTestRunner.class)
public class RpcClientTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void theServersAnswerComesBackAsBytesAndAPostBeforeInitFails() throws Exception {
        // Cleared by hand because the client's state is static and another test in the same run
        // may have initialised it.
        RpcClient.initialized = false;
        RpcClient.rpcService = null;
        assertFalse(RpcClient.isReady());
        // Before init, post throws IOException instead of sending.
        assertThrows(IOException.class, () -> RpcClient.post("https://routing.nav.example/x", new byte[0]));

        RpcClient.init(RuntimeEnvironment.getApplication());
        assertTrue(RpcClient.isReady());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The body is sent gzipped, so the test compresses the form text before posting.
        try (GZIPOutputStream zip = new GZIPOutputStream(body)) {
            zip.write("task_id=2".getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(RpcClient.post("https://routing.nav.example/gulfstream/driver/v2/dLogUpload",
                body.toByteArray()), StandardCharsets.UTF_8);
        // The answer is decoded as UTF-8; finding errno in it shows the server's reply came back.
        assertTrue(answer, answer.contains("errno"));
    }
}
