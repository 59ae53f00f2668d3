/*
 * Exercises PcmInjectorProvider through the ContentResolver, as a shell content call would, with
 * debug.speech.inject switched through ShadowSystemProperties. The provider's inject method gets a
 * WAV path in its extras and answers with a status Bundle. The test waits on the provider's
 * injecting flag before reading results. One test runs a recognition over the backend's ASR
 * answer, one checks the refusal with the switch off, and one counts the bytes AudioInput hands
 * out.
 */
package com.weltetor.didispeech.framework.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.weltetor.didispeech.client.DriverSpeechListener;
import com.weltetor.didispeech.client.DriverSpeechServer;
import com.weltetor.didispeech.factory.AssistantClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import audio.AudioInput;
import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.AsrEndpoint;

/**
 * The speech SDK's PCM injection, as an automated test on a device calls it (adb shell content call
 * on the manifest's provider): with the debug switch on, a WAV's audio is what the SDK's recognition
 * hears in place of the microphone; with it off the injection is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PcmInjectorProviderTest {
    private static final Uri PROVIDER = Uri.parse("content://com.peltelin.driver.test.injector");
    private BackendState state;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() throws Exception {
        state = BackendServer.start().getState();
    }

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
        AudioInput.getInstance().clear();
        BackendServer.stop();
    }

    @Test
    public void injectedWavIsWhatTheRecognitionHears() throws Exception {
        ShadowSystemProperties.override("debug.speech.inject", "true");
        // Sets the text the ASR endpoint will answer with, which is what the listener should end
        // up holding.
        AsrEndpoint.say(state, "change destination");
        String[] heard = new String[1];
        AssistantClient client = DriverSpeechServer.getInstance(RuntimeEnvironment.getApplication()).createClient("driverClient");
        client.startAsr(new DriverSpeechListener() {
            @Override
            public void onEventStatusChange(int status, Object info) {
                // Only status 1007's info is kept; the assertion parses it as JSON.
                if (status == 1007) {
                    heard[0] = String.valueOf(info);
                }
            }

            @Override
            public void onError(int code, Object detail) {
                heard[0] = "error " + code;
            }

            @Override
            public Intent configCallBack() {
                return new Intent();
            }
        }, null);

        // 9600 samples are 0.6 s at the 16000 rate the tone is computed with.
        Bundle reply = inject(wav(9600));
        assertEquals("ok", reply.getString("status"));
        // The injection goes on after the call returns, so the test reaches the local provider
        // instance and waits for its injecting flag to drop.
        try (ContentProviderClient host = resolver.acquireContentProviderClient(PROVIDER)) {
            PcmInjectorProvider provider = (PcmInjectorProvider) host.getLocalContentProvider();
            waitFor(() -> !provider.injecting.get());
        }
        client.stop();
        waitFor(() -> heard[0] != null);

        // The first entry of content.nbest must be the phrase the endpoint was told to say.
        assertEquals("change destination", new JSONObject(heard[0]).getJSONObject("content").getJSONArray("nbest").getString(0));
    }

    @Test
    public void injectionIsRefusedWithTheSwitchOff() throws Exception {
        Bundle reply = inject(wav(640));

        // No override is set, so the switch is off and the provider answers with an error and a
        // reason.
        assertEquals("error", reply.getString("status"));
        assertTrue(reply.getString("result").startsWith("injection not enabled"));
    }

    @Test
    public void onlyTheDataChunkIsInjectedWhenAListFollowsIt() throws Exception {
        ShadowSystemProperties.override("debug.speech.inject", "true");
        File wav = wav(640);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Files.readAllBytes(wav.toPath()));
        // A second 12-byte LIST chunk is appended after the data chunk.
        out.write("LIST".getBytes());
        le(out, 4);
        out.write("INFO".getBytes());
        byte[] bytes = out.toByteArray();
        // For 640 samples the RIFF size is 4 + 12 + 8 + 1280 = 1304; adding 12 to its low byte
        // gives 1316, with no carry into the next byte.
        bytes[4] += 12; // the RIFF size counts the trailing list too
        Files.write(wav.toPath(), bytes);

        assertEquals("ok", inject(wav).getString("status"));
        try (ContentProviderClient host = resolver.acquireContentProviderClient(PROVIDER)) {
            PcmInjectorProvider provider = (PcmInjectorProvider) host.getLocalContentProvider();
            waitFor(() -> !provider.injecting.get());
        }
        int heard = 0;
        byte[] buffer = new byte[4096];
        // Drains AudioInput with a 100 ms timeout per read until a read gives nothing.
        for (int n; (n = AudioInput.getInstance().read(buffer, 0, buffer.length, 100)) > 0; ) {
            heard += n;
        }

        // 1280 bytes is exactly the 640 16-bit samples, so neither LIST chunk nor any header
        // reached the audio.
        assertEquals(2 * 640, heard);
    }

    private Bundle inject(File wav) {
        Bundle extras = new Bundle();
        extras.putString("path", wav.getAbsolutePath());
        return resolver.call(PROVIDER, "inject", null, extras);
    }

    /** A 16 kHz mono WAV of a 300 Hz tone, samples long, with a LIST chunk before its data. */
    private static File wav(int samples) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes());
        // The RIFF size counts WAVE (4), the LIST chunk with its header (12), the data header (8)
        // and two bytes a sample.
        le(out, 4 + 12 + 8 + 2 * samples);
        out.write("WAVE".getBytes());
        out.write("LIST".getBytes());
        le(out, 4);
        out.write("INFO".getBytes());
        out.write("data".getBytes());
        le(out, 2 * samples);
        for (int i = 0; i < samples; i++) {
            short value = (short) (3000 * Math.sin(2 * Math.PI * 300 * i / 16000.0));
            // write(int) keeps only the low eight bits, so these two calls store the sample low
            // byte first.
            out.write(value);
            out.write(value >> 8);
        }
        File file = File.createTempFile("inject", ".wav");
        file.deleteOnExit();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static void le(ByteArrayOutputStream out, int value) {
        // Writes value as four bytes, least significant first, which is how WAV stores its sizes.
        for (int i = 0; i < 4; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 20 seconds, running the main looper between checks, and throws an
        // AssertionError once the deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
