/*
 * Runs DistanceDetectionSession end to end under Robolectric, with the installed LivenessEngine
 * and FrontCamera's face switch, and watches it through the LivenessCallback set on the
 * LivenessManager singleton. A session is built from a DetectConfig and a session id, then started
 * on a SurfaceTexture. It ends by calling onResult, which counts down done, while steps records
 * each onStepChanged. The lists are copy-on-write and the tests wait on the latch, so results
 * written from another thread are seen; each wait gives up after 20 seconds.
 */
package com.megvii.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;

import com.evvemex.csg.lv5.lib.jni.LivenessEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The distance liveness session that the liveness page runs (ResultReporter.startDetection): it
 * takes the camera's frames through the SDK's detector and tells the page each step; a face held
 * before the camera ends in SUCCESS with the liveness file holding what the frames showed, nobody
 * ends once the config's time has passed, and a run the page stops ends once with its failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DistanceDetectionSessionTest {

    private final List<Integer> steps = new CopyOnWriteArrayList<>();
    /**
     * Counts down on the first onResult only. Later results still land in results, which is why
     * each test also asserts its size is exactly 1.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Object[]> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // The engine is installed before any session builds its detector, and the callback goes on
        // the singleton because the session reports through it.
        LivenessEngine.install();
        LivenessManager.Holder.INSTANCE.livenessCallback = new LivenessCallback() {
            @Override
            public void onResult(int resultCode, String message, ConfigInfo configInfo, byte[] bytes, byte[] extraBytes) {
                // The two byte arrays are dropped; only the code, the message and the ConfigInfo
                // are kept for assertions.
                results.add(new Object[]{resultCode, message, configInfo});
                done.countDown();
            }

            @Override
            public void onQualityScore(int qualityResult) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onSizeChanged(int width, int height) {
            }

            @Override
            public void onFrameReceived(byte[] data, int width, int height) {
            }

            @Override
            public void onFilesReady(HashMap<String, byte[]> map) {
            }

            @Override
            public void onStepChanged(int step) {
                steps.add(step);
            }

            @Override
            public void onCountChanged(int current, int total) {
            }

            @Override
            public void onProgressChanged(float progress) {
            }
        };
    }

    @After
    public void tearDown() {
        // Both are process-wide, so they are reset after each test; a face left presented or a
        // callback left set would carry into the next test.
        frontcamera.FrontCamera.presentFaceOf(null);
        LivenessManager.Holder.INSTANCE.livenessCallback = null;
    }

    /**
     * timeoutSeconds bounds how long a run without a face lasts. biz-session-1 is the id that the
     * success result must echo back in its ConfigInfo.
     */
    private static DistanceDetectionSession session(int timeoutSeconds) {
        DetectConfig config = new DetectConfig();
        config.useFrontCamera = true;
        config.timeoutSeconds = timeoutSeconds;
        return new DistanceDetectionSession(RuntimeEnvironment.getApplication(), config, "biz-session-1");
    }

    @Test
    public void aFaceBeforeTheCameraPassesIntoTheLivenessFile() throws Exception {
        frontcamera.FrontCamera.presentFaceOf("ticket-9");
        DistanceDetectionSession session = session(10);
        // start does not wait for the outcome, which arrives in onResult, so the test blocks on
        // done.
        session.start(new SurfaceTexture(0));
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertEquals(1, results.size());
        // 1000 is the code the successful run carries.
        assertEquals(1000, results.get(0)[0]);
        ConfigInfo info = (ConfigInfo) results.get(0)[2];
        assertEquals("biz-session-1", info.sessionId);
        // The liveness file at filePath is read as UTF-8 and must contain the presented string
        // ticket-9, so what the frames showed is written into it.
        String sealed = new String(Files.readAllBytes(new File(info.filePath).toPath()), StandardCharsets.UTF_8);
        assertTrue(sealed, sealed.contains("ticket-9"));
        // The last step heard must be DONE_STEP, and step 2 must have passed on the way.
        assertEquals(Integer.valueOf(DistanceDetectionSession.DONE_STEP), steps.get(steps.size() - 1));
        assertTrue(steps.contains(2));
        // After success the preview is stopped and the detector field is cleared.
        assertFalse(session.camera.device.isPreviewing());
        assertNull(session.detector);
    }

    @Test
    public void nobodyBeforeTheCameraEndsWhenTheTimeHasPassed() throws Exception {
        // With a one-second limit and nobody presented, the run times out and its result carries
        // no ConfigInfo.
        DistanceDetectionSession session = session(1);
        session.start(new SurfaceTexture(0));
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertEquals(1, results.size());
        assertEquals(UploadRequest.LIVENESS_TIME_OUT.code, results.get(0)[0]);
        assertNull(results.get(0)[2]);
        // Exactly 30 frames are taken before the one-second limit ends the run in this
        // environment.
        assertEquals(30, session.frames);
        assertFalse(steps.contains(DistanceDetectionSession.DONE_STEP));
    }

    @Test
    public void aRunThePageStopsEndsOnceWithItsFailure() throws Exception {
        DistanceDetectionSession session = session(10);
        session.start(new SurfaceTexture(0));
        // stopAction is followed by two finish calls; only the first reaches the callback, so the
        // later GO_TO_BACKGROUND report is dropped.
        session.stopAction();
        session.finish(UploadRequest.USER_CANCEL.code, UploadRequest.USER_CANCEL.message, null, null);
        session.finish(UploadRequest.GO_TO_BACKGROUND.code, UploadRequest.GO_TO_BACKGROUND.message, null, null);

        assertEquals(1, results.size());
        // USER_CANCEL carries 1011 with the message USER_CANCEL, per these assertions.
        assertEquals(1011, results.get(0)[0]);
        assertEquals("USER_CANCEL", results.get(0)[1]);
        assertFalse(session.camera.device.isPreviewing());
    }
}
