/*
 * Each run calls FppFacade.startLiveness with a callback that writes every event into heard as one
 * string, then drives Robolectric's main looper until a "finish" string shows up. The face shown
 * by the front camera is set through static FrontCamera state before each run. Both runs use
 * startLiveness to open the page from the intent the SDK started. The second run clears heard,
 * destroys the first page and removes the face before it starts. tearDown resets the camera face
 * and the model paths, since both are static and outlive the test, and tears down any page still
 * open.
 */
package fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evvemex.csg.lv5.lib.jni.LivenessEngine;
import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tf.OneSdkManager;
import wf.ModelResources;

/**
 * The liveness of the login's face check as the face SDK starts it (FppFacade.startLiveness, the
 * liveness SDK's MegLiveManager): the SDK's controller DetectController2 prepares it and opens the
 * distance liveness page; a face before the camera passes and the check gets the liveness file
 * that holds it; with nobody before the camera the person closes the page, and the check is told
 * USER_CANCEL.
 */
@RunWith(RobolectricTestRunner.class)
public class FppLivenessTest {

    /**
     * The polling loop in runUntilFinished streams over this list while callbacks append to it; a
     * copy-on-write list keeps that iteration from failing if an append comes from another thread.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field rather than a local so tearDown can destroy the page even when an assertion
     * fails partway through a test.
     */
    private ActivityController<DistanceFlashFaceLivenessDetectActivity> page;

    @After
    public void tearDown() {
        frontcamera.FrontCamera.presentFaceOf(null);
        ModelResources.setExternalPaths(null);
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    /**
     * Fails on the class-name assertion if the SDK opened some other page. A missing intent fails
     * at getComponent instead. setup() drives the built activity through create, start and resume,
     * so it is live when returned.
     */
    private DistanceFlashFaceLivenessDetectActivity startLiveness(String bizToken) {
        Application app = RuntimeEnvironment.getApplication();
        OneSdkManager.initialize(app);
        ModelResources.setExternalPaths(new ModelResources.Paths("", "", "", ""));
        FppFacade.getInstance().startLiveness(bizToken, new DetectCallback() {
            @Override
            public void onPreDetectFinish(int status, String message) {
                heard.add("pre " + status);
            }

            @Override
            public void onDetectFinish(int status, String message, String token) {
                heard.add("finish " + status + " " + message + " " + token);
            }

            @Override
            public void onLivenessFileCallback(String livenessFile) {
                heard.add("file " + livenessFile);
            }
        });
        // The started activity is read from the shadow application on the next line, so any work
        // the start queued on the main looper has to run first.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DistanceFlashFaceLivenessDetectActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(DistanceFlashFaceLivenessDetectActivity.class, intent).setup();
        return page.get();
    }

    private void runUntilFinished() {
        // Each pass advances the looper's clock by 20 ms and also sleeps 20 ms of real time, so
        // both scheduled main-thread tasks and work on other threads can progress. After 30 s it
        // returns quietly, and the assertions that follow report what never arrived.
        long end = System.currentTimeMillis() + 30000;
        while (heard.stream().noneMatch(h -> h.startsWith("finish")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aFacePassesIntoTheLivenessFileNobodyIsLeftAsCancelled() throws Exception {
        frontcamera.FrontCamera.presentFaceOf("face-of-driver-9");
        DistanceFlashFaceLivenessDetectActivity activity = startLiveness("biz-login-1");
        runUntilFinished();

        assertEquals("pre 1000", heard.get(0));
        assertTrue(heard.get(1), heard.get(1).startsWith("file "));
        // substring(5) drops the five characters of "file " and leaves the path; the file is read
        // as UTF-8 to find the face's name inside it.
        String file = new String(Files.readAllBytes(new File(heard.get(1).substring(5)).toPath()), StandardCharsets.UTF_8);
        assertTrue(file.contains("face-of-driver-9"));
        assertEquals("finish 1000 SUCCESS biz-login-1", heard.get(2));
        assertTrue(activity.isFinishing());

        heard.clear();
        // The finished first page is torn down before startLiveness reassigns page, so tearDown
        // only has the second one left to destroy.
        page.pause().stop().destroy();
        frontcamera.FrontCamera.presentFaceOf(null);
        activity = startLiveness("biz-login-2");
        // 500 ms of looper time lets the page's scheduled setup work run before the close view is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.ViewIdRes.ll_detect_close).performClick();
        runUntilFinished();

        // An exact list: a cancelled run must deliver no liveness file, only the pre-detect status
        // and the finish.
        assertEquals(List.of("pre 1000", "finish 1011 USER_CANCEL biz-login-2"), heard);
        assertTrue(activity.isFinishing());
    }
}
