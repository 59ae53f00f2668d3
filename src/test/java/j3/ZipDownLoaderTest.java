/*
 * Checks package downloads against a local HTTP server, started before each test on a free
 * loopback port. The server answers three paths: a zip with one text entry, a zip holding the
 * brief voice data, and a body that is no zip at all. The download helper wraps the asynchronous
 * loader's listener, records each callback as a string and waits on a latch that only the ending
 * callbacks release. The brief voice test sets static config fields, which teardown clears again,
 * and counts requests to the voice path to show that a second call is skipped.
 */
package j3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.common.utils.NavConfig;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ZipDownLoader: a package fetched from its URL, kept under the folder's zipPkg and unpacked into the
 * given folder; a fetch that fails or an answer that is no package ends in the listener's failure
 * calls and unpacks nothing. BriefVoicePkgLoader fetches the brief voice package this way unless the
 * package's file is there with the MD5 the config gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipDownLoaderTest {
    /**
     * Gives each test its own folder, deleted after the test, so unpacked files never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * Counts requests to the voice path; the brief voice test reads it to tell whether the loader
     * fetched again.
     */
    private final AtomicInteger voiceFetches = new AtomicInteger();
    private static final byte[] VOICE = "brief voice data".getBytes(StandardCharsets.UTF_8);

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("voice/brief.txt"));
            zip.write("brief".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        byte[] pkg = bytes.toByteArray();
        ByteArrayOutputStream voiceBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(voiceBytes)) {
            // The voice zip's only entry holds the VOICE bytes, whose MD5 the brief voice test
            // sets as the configured value.
            zip.putNextEntry(new ZipEntry("brief_pkg.dat"));
            zip.write(VOICE);
            zip.closeEntry();
        }
        byte[] voice = voiceBytes.toByteArray();
        server.createContext("/pkg/voice.zip", exchange -> {
            voiceFetches.incrementAndGet();
            exchange.sendResponseHeaders(200, voice.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(voice);
            }
        });
        server.createContext("/pkg/brief.zip", exchange -> {
            exchange.sendResponseHeaders(200, pkg.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pkg);
            }
        });
        // Answers 200 with plain text, so the fetch itself succeeds and only the unpacking can
        // fail. The failure test expects "downloaded" followed by "error".
        server.createContext("/pkg/broken.zip", exchange -> {
            byte[] text = "not a package".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Stops the server at once and clears the static config fields, so a later test does not
        // see this test's URL and MD5.
        server.stop(0);
        NavConfig.briefPkgUrl = null;
        NavConfig.briefPkgMd5 = null;
    }

    /**
     * Starts the download and blocks until one of the three ending callbacks fires. onDownloaded
     * does not count down, because either onUnzipped or onError comes after it. The copy-on-write
     * list takes events from whichever thread the loader calls back on, and the await fails the
     * test after ten seconds.
     */
    private List<String> download(String url, File dir, File tmp) throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        new ZipDownLoader().downloadZip(url, dir.getPath(), tmp.getPath(), new ZipDownLoader.UnzipListener() {
            @Override
            public void onDownloaded() {
                events.add("downloaded");
            }

            @Override
            public void onDownloadFailed() {
                events.add("download failed");
                done.countDown();
            }

            @Override
            public void onUnzipped(String unzipSuccessDir) {
                events.add("unzipped " + unzipSuccessDir);
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                events.add("error");
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return events;
    }

    @Test
    public void packageIsFetchedAndUnpacked() throws Exception {
        File dir = folder.newFolder("voice");
        File tmp = new File(dir, "tmp");

        List<String> events = download(base + "/pkg/brief.zip?v=3", dir, tmp);

        // The reported unpack target is the tmp path, not dir, and the entry's inner voice folder
        // is kept beneath it.
        assertEquals(List.of("downloaded", "unzipped " + tmp.getPath()), events);
        assertEquals("brief", new String(Files.readAllBytes(new File(tmp, "voice/brief.txt").toPath()), StandardCharsets.UTF_8));
        // the fetched package is removed once unpacked (right after the listener hears it)
        File pkg = new File(dir, "zipPkg/brief.zip");
        // Polls every 20 ms for up to ten seconds before asserting that the file is gone.
        long end = System.currentTimeMillis() + 10000;
        while (pkg.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(pkg.exists());
    }

    @Test
    public void failedFetchOrAnswerThatIsNoPackageUnpacksNothing() throws Exception {
        File dir = folder.newFolder("voice");
        File tmp = new File(dir, "tmp");

        // No handler is registered for this path, so the server answers not found and only the
        // failure callback fires. The same dir and tmp are then reused for the broken answer,
        // which downloads but fails to unpack.
        assertEquals(List.of("download failed"), download(base + "/pkg/gone.zip", dir, tmp));
        assertEquals(List.of("downloaded", "error"), download(base + "/pkg/broken.zip", dir, tmp));
        // Neither run may leave a voice folder under tmp.
        assertFalse(new File(tmp, "voice").exists());
    }

    @Test
    public void briefVoicePackageIsFetchedUntilItsFileHasTheConfiguredMd5() throws Exception {
        NavConfig.briefPkgUrl = base + "/pkg/voice.zip";
        // The configured MD5 is taken over the raw VOICE bytes, not over the zip, so it must match
        // the unpacked package file.
        NavConfig.briefPkgMd5 = DigestUtils.md5Hex(VOICE);
        BriefVoicePkgLoader loader = new BriefVoicePkgLoader(RuntimeEnvironment.getApplication());
        File pkgFile = new File(BriefVoicePkgLoader.BRIEFPKGFILEABSPATH);
        // Deletes the loader's info folder first, so a file left by an earlier run cannot already
        // pass the MD5 check.
        com.didi.hawaii.utils.HWFileUtils.delete(new File(loader.briefInfoDir));

        loader.downloadBriefVoicePkg();
        long end = System.currentTimeMillis() + 10000;
        // Waits for the file's length to equal VOICE's length, so a partly written file does not
        // end the wait.
        while (pkgFile.length() != VOICE.length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("brief voice data", new String(Files.readAllBytes(pkgFile.toPath()), StandardCharsets.UTF_8));
        // Exactly one request reached the voice path.
        assertEquals(1, voiceFetches.get());

        // the package is there with its MD5: nothing is fetched
        loader.downloadBriefVoicePkg();
        assertEquals(1, voiceFetches.get());
    }
}
