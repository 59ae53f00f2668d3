/*
 * Feeds a fake microphone through ShadowAudioRecord and checks RecorderManager's frames and
 * callbacks. micGives installs a source that fills every read with one byte, counts the reads and
 * sleeps 5 ms each time, so the recorder's thread reads at a steady pace. waitFor polls against
 * real time because recording runs off the test thread, and the results go into
 * CopyOnWriteArrayList because callbacks arrive on that thread while the test reads them. tearDown
 * clears the source so later tests get the shadow's default.
 */
package app.rtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;

import com.didiglobal.audiokit.common.audio.config.RecordConfig;
import com.didiglobal.audiokit.common.audio.record.manager.RecorderManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * The audio kit's microphone recording as the AudioKit SDK's recorder manager drives it (the page module
 * AudioKitBridge would, whose export is not in the tree): the kit's recorder (PcmRecorder2, its read
 * coroutine and RecorderDispatcher) records what the microphone gives and hands it on in frames.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioKitRecorderTest {

    /**
     * Counts every microphone read over the whole test; the pause and stop checks compare it
     * against snapshots.
     */
    private final AtomicInteger reads = new AtomicInteger();

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private void micGives(byte value) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, value);
                reads.incrementAndGet();
                try {
                    // The sleep paces the reads; an interrupt ends the read with 0 bytes and sets
                    // the flag again so the reading thread can still see it.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                return sizeInBytes;
            }
        });
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of real time, checking every 10 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void recordsTheMicrophoneInFramesUntilStopped() throws Exception {
        micGives((byte) 7);
        List<String> events = new CopyOnWriteArrayList<>();
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        RecorderManager manager = new RecorderManager();
        manager.setOnStart(() -> { events.add("start"); return Unit.INSTANCE; });
        manager.setOnPause(() -> { events.add("pause"); return Unit.INSTANCE; });
        manager.setOnResume(() -> { events.add("resume"); return Unit.INSTANCE; });
        manager.setOnStop(() -> { events.add("stop"); return Unit.INSTANCE; });
        manager.setOnFrameRecorded(frame -> { frames.add(frame); return Unit.INSTANCE; });

        // frameSize(320) makes each frame handed on 320 bytes long, all of them 7 from the fake
        // microphone.
        manager.start(RecordConfig.Companion.newBuilder().frameSize(320).build());
        waitFor(() -> frames.size() >= 3);
        byte[] expected = new byte[320];
        Arrays.fill(expected, (byte) 7);
        for (byte[] frame : frames) {
            assertArrayEquals(expected, frame);
        }

        manager.pause();
        int paused = frames.size();
        int readsAtPause = reads.get();
        // More than three further reads while paused show the microphone is still read, so the
        // unchanged frame count means frames are held back, not that reading stopped.
        waitFor(() -> reads.get() > readsAtPause + 3);
        assertEquals("nothing is handed on while paused", paused, frames.size());
        manager.resume();
        waitFor(() -> frames.size() > paused);

        manager.stop();
        // isRecording is already false when stop returns.
        assertFalse(manager.isRecording());
        int readsAtStop = reads.get();
        Thread.sleep(50);
        // One more read is allowed after stop, for a read that was already under way.
        assertTrue("the microphone is no longer read", reads.get() <= readsAtStop + 1);
        assertEquals(Arrays.asList("start", "pause", "resume", "stop"), new ArrayList<>(events));
    }

    @Test
    public void aMicrophoneThatCannotBeOpenedIsReported() {
        List<String> errors = new ArrayList<>();
        RecorderManager manager = new RecorderManager();
        manager.setOnError((code, msg) -> { errors.add(code + " " + msg); return Unit.INSTANCE; });
        manager.setOnStart(() -> { errors.add("started"); return Unit.INSTANCE; });

        // A sample rate of -1 makes AudioRecord.getMinBufferSize fail, so start reports error 512
        // with that message and never calls onStart.
        manager.start(RecordConfig.Companion.newBuilder().sampleRate(-1).build());

        assertEquals(Arrays.asList("512 AudioRecord.getMinBufferSize failed"), errors);
        assertFalse(manager.isRecording());
    }
}
