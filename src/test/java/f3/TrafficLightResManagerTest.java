/*
 * Serves a small zip from an in-process HTTP server on a free loopback port and points a
 * TrafficLightResManager at it. It then polls until the version counts as downloaded and checks
 * the extracted files, the resource path, and that the temporary zip and unzip folders are gone. A
 * second case calls downloadRes synchronously against a path the server does not serve.
 */
package f3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The traffic lights' picture package: fetched, unpacked into the lights' folder and remembered per version. */
@RunWith(RobolectricTestRunner.class)
public class TrafficLightResManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        byte[] zip = zip("red.png", "lights/green.png");
        // Port 0 lets the system pick a free port; base reads the real one back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lights.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void packageIsFetchedUnpackedAndRememberedForItsVersion() throws Exception {
        TrafficLightResManager manager = new TrafficLightResManager(false);
        TrafficLightResValue value = new TrafficLightResValue();
        value.mVersion = 7;
        manager.init(context, value);
        // Before any fetch, the version in the initial value alone gives no resource path.
        assertEquals("", manager.getResPath());

        manager.fetchAsync(7, base + "/lights.zip");
        long deadline = System.currentTimeMillis() + 10000;
        // fetchAsync returns before the download ends, so poll for up to 10 s.
        while (!manager.isDownloaded(7) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        assertTrue(manager.isDownloaded(7));
        String res = context.getFilesDir().getAbsolutePath() + "/hwcf/trafficlight_res/";
        assertEquals(res, manager.getResPath());
        assertEquals("red.png", new String(Files.readAllBytes(new File(res, "red.png").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(res, "lights/green.png").isFile());
        // The per-version unzip folder named from "7_res" and the zip folder must both be removed
        // after unpacking.
        assertFalse(new File(manager.getUnzipPath("7_res")).exists());
        assertFalse(new File(context.getFilesDir(), "hwcf/trafficlight_zip").exists());
    }

    @Test
    public void answerThatIsNoPackageIsNotRemembered() {
        TrafficLightResManager manager = new TrafficLightResManager(true);
        manager.init(context, null);
        // HttpServer answers 404 for a path with no context, so the download gets no package.
        manager.resUrl = base + "/gone.zip";

        // downloadRes runs synchronously and reports false, and nothing is remembered for version
        // 8.
        assertFalse(manager.downloadRes(8));
        assertFalse(manager.isDownloaded(8));
        assertEquals("", manager.getResPath());
    }

    private static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Writes only the part after the last slash, so "lights/green.png" holds
                // "green.png" and content checks can tell entries apart.
                zip.write(name.substring(name.lastIndexOf('/') + 1).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
