/*
 * Each case attaches the Robolectric application, installs the service config from
 * AudioRecordBizManagersImpl and feeds ShadowAudioRecord a scripted microphone. It then drives the
 * RecordManager singleton through start and stop and watches the record folder and the slices
 * collected by the backend's RecordSliceEndpoint. Because the recorder is one shared instance,
 * cases wait for their slice files to go or detach their listener before ending. tearDown clears
 * the microphone source, the host property and the backend.
 */
package fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordBizManagersImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.RecordSliceEndpoint;

/**
 * The recording SDK's recorder: what the microphone gives is written to a slice, which is uploaded
 * through the registry's recording context to the recording server when the recording stops; a slice
 * the server could not take stays in the folder and goes on the next prepare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordManagerTest {

    private BackendServer backend;

    @After
    public void tearDown() {
        // Later cases would otherwise read from this case's microphone source.
        ShadowAudioRecord.clearSource();
        System.clearProperty(HostResolver.HOST_PROPERTY);
        BackendServer.stop();
    }

    private static void micGives(byte value) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Every byte read equals value, so the last uploaded byte can be checked against
                // it.
                java.util.Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, value);
                try {
                    // The 50 ms pause paces reads like a device; an interrupt ends the read early
                    // with 0 bytes and keeps the interrupt flag set.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                return sizeInBytes;
            }
        });
    }

    private static File recordDir() {
        return AudioRecordBizHolder.SystemInfra.INSTANCE.getRecordDir();
    }

    @Test
    public void stoppedRecordingIsUploadedAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        AudioRecordBizHolder.setServiceConfig(AudioRecordBizManagersImpl.getServiceConfig());
        backend = BackendServer.start();
        micGives((byte) 7);
        RecordManager recorder = RecordManager.getInstance();
        recorder.setScene("kf_hh_mixing");
        recorder.start();
        // One file in the folder shows the slice has been opened before stop is called.
        waitFor(() -> recordDir().isDirectory() && recordDir().list().length == 1);
        recorder.stop();
        // The list is read once and then polled, so the endpoint must add to this same list.
        List<Map<String, Object>> slices = RecordSliceEndpoint.slices(backend.getState());
        waitFor(() -> !slices.isEmpty());
        byte[] bytes = (byte[]) slices.get(0).get("bytes");
        assertTrue(bytes.length > 0);
        // The last byte is the mic's value 7, so the slice holds microphone data rather than zeros
        // or a header.
        assertEquals(7, bytes[bytes.length - 1]);
        assertEquals("kf_hh_mixing", slices.get(0).get("scene"));
        // The file leaves the folder after a successful upload.
        waitFor(() -> recordDir().list().length == 0);
    }

    /**
     * A device's microphone read is not cut short when the recorder's thread is told to stop: what it
     * reads after the recording stopped is not the recording's, and no slice is left behind for the next
     * trip.
     */
    @Test
    public void whatTheMicrophoneGivesAfterStopIsNoNewSlice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        AudioRecordBizHolder.setServiceConfig(AudioRecordBizManagersImpl.getServiceConfig());
        backend = BackendServer.start();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                java.util.Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 5);
                // Unlike micGives, this read sleeps through interrupts until its full 50 ms pass,
                // then restores the flag and returns a full buffer.
                long end = System.currentTimeMillis() + 50;
                boolean interrupted = false;
                while (System.currentTimeMillis() < end) {
                    try {
                        Thread.sleep(Math.max(1, end - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        RecordManager recorder = RecordManager.getInstance();
        recorder.setScene("kf_hh_mixing");
        recorder.start();
        waitFor(() -> recordDir().isDirectory() && recordDir().list().length == 1);
        recorder.stop();
        List<Map<String, Object>> slices = RecordSliceEndpoint.slices(backend.getState());
        waitFor(() -> !slices.isEmpty());
        // The recorder thread is looked up by its name, pcm-recorder, and its end is waited for so
        // that a late read has had its chance to write.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("pcm-recorder")));
        waitFor(() -> recordDir().list().length == 0);
        // Exactly one slice: data read after stop made no second upload.
        assertEquals(1, slices.size());
    }

    @Test
    public void sliceTheServerMissedIsSentOnPrepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        AudioRecordBizHolder.setServiceConfig(AudioRecordBizManagersImpl.getServiceConfig());
        // A host on which the recording server does not answer, so the upload fails and the slice
        // stays.
        System.setProperty(HostResolver.HOST_PROPERTY, "http://127.0.0.1:9");
        micGives((byte) 3);
        RecordManager recorder = RecordManager.getInstance();
        recorder.setScene("kf_hh_mixing");
        recorder.start();
        waitFor(() -> recordDir().isDirectory() && recordDir().list().length == 1);
        recorder.stop();
        // Gives the failed upload time to finish before the folder is counted.
        Thread.sleep(1000);
        File[] left = recordDir().listFiles();
        assertEquals(1, left.length);

        backend = BackendServer.start();
        // prepare finds the leftover file and uploads it to the now running backend.
        recorder.prepare();
        List<Map<String, Object>> slices = RecordSliceEndpoint.slices(backend.getState());
        waitFor(() -> !slices.isEmpty());
        // The server sees the leftover's own file name, so it is resent as is rather than recorded
        // again.
        assertEquals(left[0].getName(), slices.get(0).get("file"));
        waitFor(() -> !left[0].exists());
    }

    @Test
    public void microphoneThatFailsToReadIsToldAsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        AudioRecordBizHolder.setServiceConfig(AudioRecordBizManagersImpl.getServiceConfig());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Every read fails with AudioRecord's invalid-operation code.
                return android.media.AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        // A thread-safe list, as the listener may be called off the test thread.
        List<Integer> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        RecordManager recorder = RecordManager.getInstance();
        recorder.attachErrorListener(errors::add);
        try {
            recorder.start();
            waitFor(() -> !errors.isEmpty());
            assertEquals(RecordManager.ERROR_MIC, (int) errors.get(0));
        } finally {
            // Stopping and detaching in finally keeps the failing mic and this listener from
            // reaching later cases on the shared singleton.
            recorder.stop();
            recorder.attachErrorListener(null);
        }
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each time so work posted there
     * runs; throws AssertionError on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
