/*
 * Each test gets its own gateway server and controller, built in the constructor because JUnit
 * creates a new instance for every test method. The controller's audio sink appends PCM to a
 * buffer and returns 0. Its listener records each result as "code text" and releases the latch,
 * which the tests await for at most 10 seconds. The server is stopped after every test, including
 * the one that already stopped it.
 */
package lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.speechsynthesizer.config.TtsConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.TtsGatewayServer;

/**
 * The streaming TTS (lx.TtsStreamController over speech.WsTtsClient) as its engine calls it: a text
 * and an appended piece go to the TTS server in one session, its PCM comes back to the engine's audio
 * receiver under the task id, and the finished session gives the result 0; without a server the
 * socket's failure is the result (1013).
 */
@RunWith(RobolectricTestRunner.class)
public class TtsStreamControllerTest {

    /**
     * Local server whose url is passed to the controller as tts_ws_url; its synthesized list holds
     * the texts it received.
     */
    private final TtsGatewayServer server;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Released by the first result; any later result would still be added to results.
     */
    private final CountDownLatch ended = new CountDownLatch(1);
    private final TtsStreamController controller;

    public TtsStreamControllerTest() throws Exception {
        server = new TtsGatewayServer();
        TtsConfig config = new TtsConfig();
        config.getParams().put("tts_ws_url", server.url());
        config.getParams().put("tts_speaker_type", "京京");
        // Writes to the buffer lock on it, and the test's read of its size takes the same lock.
        controller = new TtsStreamController(RuntimeEnvironment.getApplication(), config, (data, taskId) -> {
            synchronized (audio) {
                audio.write(data, 0, data.length);
            }
            return 0;
        });
        controller.setListener((player, code, text) -> {
            results.add(code + " " + text);
            ended.countDown();
        });
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aStreamedTextIsSpokenByTheServerAndFinishes() throws Exception {
        // Task id 7 is used for every call in this session. The test waits until the server has
        // received the first text before appending, so the append goes to the open session.
        controller.startSynthesize("前方路口", 7, null, "560000000001");
        long end = System.currentTimeMillis() + 10_000;
        while (serverHeard() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        controller.appendText("右转", 7);
        // Lets main-looper work posted within the next 60 ms run before the session is finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        controller.finishSynthesize(7);
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // There is a single result: code 0 with the session's first text, not the appended one.
        assertEquals(List.of("0 前方路口"), results);
        synchronized (server.synthesized) {
            assertEquals(List.of("前方路口", "右转"), server.synthesized);
        }
        // six characters of 80 ms, 16 kHz 16-bit PCM
        synchronized (audio) {
            // 6 characters × 1280 samples (80 ms at 16 kHz) × 2 bytes = 15360 bytes.
            assertEquals(6 * 1280 * 2, audio.size());
        }
        assertEquals(controller.STATE_SUCCESS, controller.state);
    }

    /**
     * Reads the size under the server list's lock, the same lock the assertions take.
     */
    private int serverHeard() {
        synchronized (server.synthesized) {
            return server.synthesized.size();
        }
    }

    @Test
    public void withoutTheServerTheSocketsFailureIsTheResult() throws Exception {
        // Stopping the server first makes the socket fail; the @After method then stops it a
        // second time.
        server.stop();
        controller.startSynthesize("前方路口右转", 8, null, null);
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // Only the code prefix is checked; the text after it comes from the failure.
        assertTrue(results.get(0), results.get(0).startsWith("1013 "));
        assertEquals(controller.STATE_ERROR, controller.state);
    }
}
