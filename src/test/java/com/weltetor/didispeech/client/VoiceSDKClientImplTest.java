/*
 * Checks deleteRecordAudioAsync against the voiceprint endpoint's map in the backend state. Each
 * test writes a local segment and the uid's segment list as registration would, then calls delete
 * through a listener that fills a one-element outcome and releases a latch. It then checks the
 * outcome, the server map and the file. A voiceprint entry put for the uid makes the server accept
 * the delete; without one it refuses with NOT_REGISTERED.
 */
package com.weltetor.didispeech.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weltetor.didispeech.register.VoiceRegisterListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.VoiceprintEndpoint;

/**
 * The speech SDK's entry as a host uses it (VoiceSDKClientImpl.getInstance with the driver's uid):
 * deleting the driver's voiceprint asks the voiceprint server (the backend stand-in) first and
 * drops the local recordings only when the server has dropped its copy.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSDKClientImplTest {
    private static final String UID = "driver-7";

    private BackendState state;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        state = BackendServer.start().getState();
    }

    @After
    public void tearDown() {
        // The static instance is nulled so the next getInstance builds a client anew.
        VoiceSDKClientImpl.instance = null;
        BackendServer.stop();
    }

    @Test
    public void deletingTheVoiceprintDropsItOnTheServerThenHere() throws Exception {
        // An empty map under the uid is enough for the server to hold a voiceprint for this
        // driver.
        VoiceprintEndpoint.voiceprints(state).put(UID, new HashMap<>());
        File segment = localRegistration();

        String[] outcome = delete();

        assertEquals("deleted", outcome[0]);
        assertFalse(VoiceprintEndpoint.voiceprints(state).containsKey(UID));
        assertFalse(segment.exists());
    }

    @Test
    public void aServerRefusalKeepsTheLocalRecordings() throws Exception {
        // No server entry here, so the server refuses the delete.
        File segment = localRegistration();

        String[] outcome = delete();

        assertEquals("failed " + VoiceprintEndpoint.NOT_REGISTERED, outcome[0]);
        assertTrue(segment.exists());
    }

    /** A registered segment and the uid's list of segments, as registration leaves them. */
    private File localRegistration() throws Exception {
        // The segment holds only a RIFF tag; the tests check whether the file exists, not what it
        // holds.
        File segment = new File(app.getFilesDir(), "voiceprint_segment_1.wav");
        try (FileWriter w = new FileWriter(segment)) {
            w.write("RIFF");
        }
        // The uid's list file holds the segment's absolute path, one per line.
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "voiceprint_audio_md5_" + UID + ".txt"))) {
            w.write(segment.getAbsolutePath() + "\n");
        }
        return segment;
    }

    private String[] delete() throws InterruptedException {
        // A one-element array lets the anonymous listener hand back its outcome, since a captured
        // local must be effectively final.
        String[] outcome = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        // Only the two delete callbacks record an outcome and count the latch down; the rest are
        // empty.
        VoiceSDKClientImpl.getInstance(app, UID).deleteRecordAudioAsync(new VoiceRegisterListener() {
            @Override
            public void onRegisterSubmit() {
            }

            @Override
            public void onStartRecorderFail() {
            }

            @Override
            public void onStopRecorderFail(int errorNo, String errorMsg) {
            }

            @Override
            public void onRecorderFail(int errorNo, String errorMsg) {
            }

            @Override
            public void onRegisterSuc(int reCheckVoiceprint, int voiceprintVersion) {
            }

            @Override
            public void onRegisterFail(int errorNo, String errorMsg) {
            }

            @Override
            public void onDeleteSuc() {
                outcome[0] = "deleted";
                done.countDown();
            }

            @Override
            public void onDeleteFail(int errorNo, String errorMsg) {
                outcome[0] = "failed " + errorNo;
                done.countDown();
            }
        });
        // Blocks up to 20 seconds for either delete callback and fails with a message if none
        // comes.
        assertTrue("the server's answer reached the listener", done.await(20, TimeUnit.SECONDS));
        return outcome;
    }
}
