/*
 * Opens the distance liveness page through the steps the SDK takes and checks how the detection
 * ends. open puts a config on the DetectController2 singleton with a callback that records each
 * finish and each liveness file. It prepares a session with LivenessManager, calls
 * LivenessSdk.checkAndStart from the result, and builds the started intent into a real activity.
 * The front camera shows a face only once presentFaceOf has a ticket, so tests without one reach
 * the page but never pass. waitFor moves the looper clock and real time together. tearDown clears
 * the shared singletons so no test sees another's state.
 */
package com.evvemex.csg.lv5.sdk.detect.distance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvemex.csg.lv5.lib.jni.LivenessEngine;
import com.evvemex.csg.lv5.sdk.R;
import com.megvii.liveness.DetectCallback;
import com.megvii.liveness.DetectConfig;
import com.megvii.liveness.DetectController2;
import com.megvii.liveness.DetectResult;
import com.megvii.liveness.ErrorCallback;
import com.megvii.liveness.FaceDetectConfig;
import com.megvii.liveness.DetectResultListener;
import com.megvii.liveness.LivenessManager;
import com.megvii.liveness.LivenessSdk;
import com.megvii.liveness.ResultHolder;
import com.megvii.liveness.UploadRequest;
import com.megvii.lv5.AgreementPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The distance liveness page as the SDK opens it (LivenessManager prepares the session, then
 * LivenessSdk.checkAndStart opens the liveness type 7 page): with a face before the camera the
 * page runs the detection on the camera's frames, shows its steps and hands the SDK's controller
 * the passed result with the liveness file, then closes; left with the back key it ends the
 * detection as USER_CANCEL, and as GO_TO_BACKGROUND when the app leaves the foreground; an agreement
 * the liveness config asks for comes before the detection.
 */
@RunWith(RobolectricTestRunner.class)
public class DistanceLivenessPageTest {

    /**
     * Each entry holds onDetectFinish's result code, result text and session id, in that order;
     * copy-on-write lists can be read while another thread adds to them.
     */
    private final List<Object[]> finished = new CopyOnWriteArrayList<>();
    private final List<String> files = new CopyOnWriteArrayList<>();
    private ActivityController<DistanceFlashFaceLivenessDetectActivity> page;

    @Before
    public void setUp() {
        LivenessEngine.install();
        // With no agreement config cached, the page starts detection without an agreement; only
        // the last test sets one.
        AgreementPrefs.cachedConfig = null;
    }

    @After
    public void tearDown() {
        // Takes the face away so a later test cannot pass on this test's face.
        frontcamera.FrontCamera.presentFaceOf(null);
        if (page != null) {
            page.pause().stop().destroy();
        }
        // The controller is a singleton, so its callback is dropped to keep this test's lists from
        // receiving results after the test ends.
        DetectController2.InstanceHolder.instance.callback = null;
        AgreementPrefs.cachedConfig = null;
    }

    private DistanceFlashFaceLivenessDetectActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        final DetectConfig config = new DetectConfig();
        // The token comes back as onDetectFinish's session id, which the first test checks as
        // biz-page-1.
        config.token = "biz-page-1";
        config.useFrontCamera = true;
        config.timeoutSeconds = 10;
        DetectController2 controller = DetectController2.InstanceHolder.instance;
        controller.context = app;
        controller.config = config;
        controller.callback = new DetectCallback() {
            @Override
            public void onResult(DetectResult result) {
            }

            @Override
            public void onDetectFinish(int resultCode, String resultDataInfo, String sessionId) {
                finished.add(new Object[]{resultCode, resultDataInfo, sessionId});
            }

            @Override
            public void onPreDetectFinish(int resultCode, String message) {
            }

            @Override
            public void onLivenessFileCallback(String path) {
                files.add(path);
            }
        };
        final boolean[] prepared = new boolean[1];
        LivenessManager.Holder.INSTANCE.prepare(app, config, new ErrorCallback() {
            @Override
            public void onError(String method, int errorCode, String errorMsg) {
                // Any preparation error fails the test with its code and message.
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        }, new DetectResultListener() {
            @Override
            public void onResultReady(String token, ResultHolder holder) {
                prepared[0] = true;
                // checkAndStart asks the application to start the page; the intent is taken up
                // below instead of being launched.
                LivenessSdk.checkAndStart(app, holder.result.payload, config, null);
            }
        });
        // Runs the preparation's posted work, so the result listener must have run by the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prepared[0]);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DistanceFlashFaceLivenessDetectActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its preview layout and the
        // 300 ms start that follows it can run.
        page = Robolectric.buildActivity(DistanceFlashFaceLivenessDetectActivity.class, started).setup();
        return page.get();
    }

    private void waitFor(int results) {
        // Up to 30 s, in steps of 20 ms on both the looper clock and the wall clock; the real
        // sleep gives work outside the main looper time to run.
        long end = System.currentTimeMillis() + 30000;
        while (finished.size() < results && System.currentTimeMillis() < end) {
            // the page's delayed tasks (its 300 ms start after the preview's layout) run as the
            // main looper's clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs what the final result posted, such as the page finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFaceBeforeTheCameraPassesThroughThePage() {
        // Puts a face before the front camera for this test's page.
        frontcamera.FrontCamera.presentFaceOf("ticket-page");
        DistanceFlashFaceLivenessDetectActivity activity = open();
        waitFor(1);

        assertEquals(1, finished.size());
        // The result code, then the session id, which must equal the config's token.
        assertEquals(1000, finished.get(0)[0]);
        assertEquals("biz-page-1", finished.get(0)[2]);
        assertEquals(1, files.size());
        // The liveness file handed to the callback must exist and be non-empty.
        assertTrue(new File(files.get(0)).length() > 0);
        TextView finishTips = activity.findViewById(R.ViewIdRes.tv_finish_tips);
        assertEquals("请稍候", finishTips.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingThePageEndsTheDetectionAsCancelled() {
        DistanceFlashFaceLivenessDetectActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.ViewIdRes.liveness_layout_cameraView).getVisibility());
        // The back key is sent straight to onKeyDown, as a key press reaching the page.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(1);

        assertEquals(1, finished.size());
        // Leaving by the back key gives code 1011 with the text USER_CANCEL.
        assertEquals(1011, finished.get(0)[0]);
        assertEquals("USER_CANCEL", finished.get(0)[1]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goingToTheBackgroundEndsTheDetection() {
        DistanceFlashFaceLivenessDetectActivity activity = open();
        // 400 ms on the looper clock passes the page's 300 ms start, so detection has begun before
        // the app leaves the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.detectStarted.get());
        // This process is listed as cached among the shadow ActivityManager's running processes,
        // so the pause below happens with the app out of the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        page.pause();
        waitFor(1);

        // The code is read from UploadRequest.GO_TO_BACKGROUND, and the text matches its name.
        assertEquals(UploadRequest.GO_TO_BACKGROUND.code, finished.get(0)[0]);
        assertEquals("GO_TO_BACKGROUND", finished.get(0)[1]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAgreementTheConfigAsksForComesBeforeTheDetection() {
        FaceDetectConfig config = new FaceDetectConfig();
        config.showAgreement = true;
        // An agreement config with an empty agreement list is enough for the agreement view to
        // show and its button to be enabled.
        config.agreementConfig = "{\"agreement_list\":[]}";
        AgreementPrefs.cachedConfig = config;
        DistanceFlashFaceLivenessDetectActivity activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // After the same 400 ms that starts detection in the other tests, the agreement view is
        // shown and detection has not begun.
        assertNotNull(activity.mAgreementView);
        assertFalse(activity.detectStarted.get());

        assertTrue(activity.mAgreementView.actionButton.isEnabled());
        activity.mAgreementView.actionButton.performClick();
        // After the click and 1000 ms on the looper clock, the agreement view must be gone and
        // detection started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(activity.mAgreementView);
        assertTrue(activity.detectStarted.get());
    }
}
