package sg0;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weltetor.didispeech.upload.SceneCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ig0.AudioFrameBuffers;
import lg0.AudioRecordMode;

/**
 * The speech SDK's two recorders of a voice command's audio (sg0.PcmRecorder: the listening one,
 * FileAudioSink, and the streaming one, PcmFileWriter) over the SDK's recorder (lg0.AudioRecordMode,
 * the microphone being Robolectric's ShadowAudioRecord), as its upload client drives them: set the
 * callback, start, and on the command's end report it, which hands the recorded file on.
 */
@RunWith(RobolectricTestRunner.class)
public class PcmRecorderSinksTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioRecordMode recorder = AudioRecordMode.getInstance();
    /** All the PCM that the SDK's recorder handed its listeners, in order. */
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private final AudioFrameBuffers.FrameFeedCallback ear = (data, length) -> {
        synchronized (heard) {
            heard.write(data, 0, length);
        }
    };
    private final SceneCommand command = new SceneCommand();
    private File file;
    private int code = -1;
    private SceneCommand got;
    private final CountDownLatch ready = new CountDownLatch(1);
    private final PcmRecorder.RecordCallback callback = new PcmRecorder.RecordCallback() {
        @Override
        public void onFileReady(File pcm, int finishCode, SceneCommand scmd) {
            file = pcm;
            code = finishCode;
            got = scmd;
            ready.countDown();
        }

        @Override
        public void onError(int errType) {
            code = errType;
            ready.countDown();
        }
    };

    @Before
    public void microphone() {
        // each read of the microphone gives the next byte value, so what was kept can be told apart
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private byte next;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, next++);
                return sizeInBytes;
            }
        });
        command.mId = "cmd-1";
    }

    @After
    public void stopRecorder() {
        recorder.detachListener(null, true);
        ShadowAudioRecord.clearSource();
    }

    /** Records until the SDK's recorder has handed out at least the given bytes. */
    private void recordAtLeast(PcmRecorder sink, int bytes) throws Exception {
        sink.setCallback(callback);
        sink.start();
        recorder.attachListener(ear);
        recorder.startRecord(true);
        long end = System.currentTimeMillis() + 20_000;
        while (size() < bytes && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue(size() >= bytes);
    }

    private int size() {
        synchronized (heard) {
            return heard.size();
        }
    }

    private byte[] heard() {
        synchronized (heard) {
            return heard.toByteArray();
        }
    }

    @Test
    public void theListeningRecorderHandsOnAllItHeardUnderTheCallsName() throws Exception {
        FileAudioSink sink = new FileAudioSink(context);
        recordAtLeast(sink, 3200);
        byte[] all;
        // the recorder hands each read to all its listeners under this lock: inside it both heard the same
        synchronized (recorder.listeners) {
            sink.reportError(3, "call-7", command);
            all = heard();
        }
        assertEquals("call-7", file.getName());
        assertEquals(3, code);
        assertSame(command, got);
        assertArrayEquals(all, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theStreamingRecorderKeepsOnlyTheLatestAudioAndWritesItOutOnReport() throws Exception {
        PcmFileWriter writer = new PcmFileWriter(context);
        // the pipe keeps dataLength (5 by default) x 16000 bytes
        recordAtLeast(writer, 100_000);
        byte[] all;
        synchronized (recorder.listeners) {
            writer.reportError(2, "", command);
            all = heard();
        }
        assertTrue(ready.await(10, TimeUnit.SECONDS));
        assertEquals(2, code);
        assertSame(command, got);
        assertArrayEquals(Arrays.copyOfRange(all, all.length - 80_000, all.length), Files.readAllBytes(file.toPath()));
    }
}
