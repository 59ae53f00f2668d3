/*
 * Drives LivenessDetector directly, one frame at a time, with frames from FrontCamera.frame and a
 * face switched on or off by presentFaceOf. Each DD8 call returns a LivenessDetectResult, whose
 * step, quality, move progress and detect result the test reads. submitVerify then returns a
 * DetectionResult holding a result code array and the sealed bytes. After releaseInternal, frames
 * return null and verification fails with empty data.
 */
package com.megvii.liveness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvemex.csg.lv5.lib.jni.LivenessEngine;
import com.evvemex.csg.lv5.lib.result.LivenessDetectResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The liveness SDK's detector on the front camera's frames (the liveness the face check runs): it
 * follows the engine's steps frame by frame, filling in what belongs to the step, and its
 * verification seals what the frames showed; once released it takes no frame and seals nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessDetectorTest {

    @After
    public void tearDown() {
        // presentFaceOf is process-wide, so it is cleared after the test.
        frontcamera.FrontCamera.presentFaceOf(null);
    }

    private static LivenessDetector start() {
        // The engine is installed before initDetector, which must return true; only the
        // distance-flash type with this argument list is exercised.
        LivenessEngine.install();
        LivenessDetector detector = new LivenessDetector();
        assertTrue(detector.initDetector(LivenessType.FaceliveLivenessLiveTypeDistanceFlash, 1.0, 1.0, 0, 0, 0,
                new int[0], false, new byte[0], new byte[0], new byte[0], "", "1", 0, 0L, 0L, 0L, 0L,
                0f, "", 0f, 0f, "", 0, false, false, false, false, 0, 0f, 0, 0, true, 0, 0.0, 0, 0, "",
                7, new int[0], 0));
        return detector;
    }

    private static LivenessDetectResult frame(LivenessDetector detector) {
        // Each frame is 64 by 48, and the same size is passed to DD8 with the bytes.
        return detector.DD8(frontcamera.FrontCamera.frame(64, 48), 64, 48, 0, false, 0f, false, false);
    }

    @Test
    public void aFaceHeldBeforeTheCameraPassesAndIsSealedNobodyStartsOver() {
        LivenessDetector detector = start();
        LivenessDetectResult result = frame(detector);
        // With no face presented, the first frame sits at step 1 with quality 11.
        assertEquals(1, result.getCurrentSetp());
        assertEquals(11, result.getQualityResult());

        frontcamera.FrontCamera.presentFaceOf("ticket-7");
        int steps = 0;
        float moved = 0f;
        // Loops until step 16 or 50 further frames, whichever comes first, so a detector that
        // never reaches 16 fails the assertion instead of hanging.
        while (result.getCurrentSetp() != 16 && steps++ < 50) {
            result = frame(detector);
            if (result.getCurrentSetp() == 2) {
                // Keeps the last move progress seen at step 2, which must be above zero.
                moved = result.getMoveProgress();
            }
        }
        assertEquals(16, result.getCurrentSetp());
        assertEquals(1000, result.getDetectResult());
        assertTrue("the face came closer on the way", moved > 0f);
        // the move progress of step 2 stays as it was; the done step only sets the result
        assertEquals(moved, result.getMoveProgress(), 0f);
        DetectionResult sealed = detector.submitVerify(null, false, "", false, false, "", "", "", "", "", "",
                null, null, null, 0, 64, null);
        // Verifying after step 16 gives code 1000 and data equal to the UTF-8 bytes of ticket-7.
        assertEquals(1000, sealed.resultCode[0]);
        assertArrayEquals("ticket-7".getBytes(StandardCharsets.UTF_8), sealed.data);

        frontcamera.FrontCamera.presentFaceOf(null);
        // Removing the face puts the next frame back at step 1, and verification then returns
        // 1001.
        assertEquals(1, frame(detector).getCurrentSetp());
        assertEquals(1001, detector.submitVerify(null, false, "", false, false, "", "", "", "", "", "",
                null, null, null, 0, 64, null).resultCode[0]);

        detector.releaseInternal(null);
        assertNull(frame(detector));
        DetectionResult none = detector.submitVerify(null, false, "", false, false, "", "", "", "", "", "",
                null, null, null, 0, 64, null);
        // After release the code array is exactly 1001 then 0, and data is empty rather than null.
        assertArrayEquals(new int[]{1001, 0}, none.resultCode);
        assertEquals(0, none.data.length);
    }
}
