/*
 * Posts gzip-compressed bodies through WalkNavigationNetUtil to the local backend server, started
 * once for the class. One test initialises the helper and checks that a known route's answer
 * contains errno, while an unknown route returns null and reports 404 Not Found to the listener.
 * The other resets the helper's static state and expects post to throw IOException.
 */
package app.galdavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * The walk navigation's HTTP helper against the backend stand-in: a server's answer comes back as
 * bytes, a failed answer reaches the error listener, and a post before init fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkNavigationNetUtilTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /**
     * Closing the gzip stream in try-with-resources finishes it, so the compressed bytes are
     * complete before they are read.
     */
    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void theServersAnswerComesBackAndAFailedAnswerGoesToTheListener() throws Exception {
        WalkNavigationNetUtil.init(RuntimeEnvironment.getApplication());
        assertTrue(WalkNavigationNetUtil.isReady());
        List<String> errors = new ArrayList<>();
        // Each failure is recorded as its status and text joined by one space.
        WalkNavigationNetUtil.ErrorListener listener = (status, text) -> errors.add(status + " " + text);

        byte[] answer = WalkNavigationNetUtil.post("https://walk.nav.example/gulfstream/driver/v2/dLogUpload",
                gzip("task_id=1"), listener);
        assertNotNull(answer);
        assertTrue(new String(answer, StandardCharsets.UTF_8), new String(answer, StandardCharsets.UTF_8).contains("errno"));
        // A successful post must leave the listener untouched.
        assertTrue(errors.isEmpty());

        byte[] missing = WalkNavigationNetUtil.post("https://walk.nav.example/walknav/v1/noSuchRoute",
                gzip("a=1"), listener);
        assertNull(missing);
        assertEquals(List.of("404 Not Found"), errors);
    }

    @Test
    public void aPostBeforeInitFails() {
        // Clears both static fields by hand, since the other test's init may already have set them
        // and static state lasts for the whole run.
        WalkNavigationNetUtil.initialized = false;
        WalkNavigationNetUtil.rpcClient = null;
        assertFalse(WalkNavigationNetUtil.isReady());
        assertThrows(IOException.class,
                () -> WalkNavigationNetUtil.post("https://walk.nav.example/x", new byte[0], null));
    }
}
