package logbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.TtsService;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mx.TtsSettings;
import registry.ComponentRegistry;

/**
 * The app's TTS service as the registry gives it: a prompt goes through the playback queue and the
 * TTS SDK's synthesizer (lx.TtsEngine) to the embedded engine, with the volume and speed the speech
 * player set, and the SDK's player (xx.SpeechPlayer) writes the engine's PCM to the audio track; its
 * callback hears it start and succeed.
 */
@RunWith(RobolectricTestRunner.class)
public class TtsServiceTest {

    private static final class Heard implements TtsService.PlayCallback {
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch ended = new CountDownLatch(1);

        @Override
        public void onStarted(int id) {
            events.add("started");
        }

        @Override
        public void onCancelled(int id) {
            events.add("cancelled");
            ended.countDown();
        }

        @Override
        public void onSuccess(int id) {
            events.add("success");
            ended.countDown();
        }

        @Override
        public void onFailure(int id) {
            events.add("failure");
            ended.countDown();
        }
    }

    @Test
    public void promptIsSpokenByTheEngine() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener track = (t, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(track);
        Heard heard = new Heard();
        try {
            TtsService tts = ComponentRegistry.lookup(TtsService.class).get();
            int id = tts.speak("前方200米右转", 2, heard);
            assertTrue(id > 0);
            assertTrue(heard.ended.await(10, TimeUnit.SECONDS));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(track);
        }
        assertEquals(List.of("started", "success"), heard.events);
        // the stand-in engine's 64 ms a character at speed 125: 8 characters of 16 kHz 16-bit PCM
        synchronized (played) {
            assertEquals(8 * 1024 * 2, played.size());
        }
        synchronized (EmbeddedSynthesizerEngine.spoken) {
            assertTrue(EmbeddedSynthesizerEngine.spoken.contains("前方200米右转"));
        }
        assertEquals("115", TtsSettings.getInstance().getVolume(null));
        assertEquals("125", TtsSettings.getInstance().getSpeed(null));
    }
}
