/*
 * Exercises DetectController2 and LivenessSdk around the liveness page. The controller singleton
 * is given a context, a DetectConfig with a token, and a DetectCallback that logs each event into
 * heard. prepare runs LivenessManager's preparation with an ErrorCallback that forwards errors to
 * notifyPreDetect and with a LivenessFinishListener bound to the controller. Launch tests read
 * what Robolectric records as started from the application. The controller, the credit grant flag
 * and the saved agreement config are shared across tests, so tearDown and a finally block put them
 * back.
 */
package com.megvii.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evvemex.csg.lv5.sdk.detect.action.ActionLivenessActivity;
import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;
import com.evvemex.csg.lv5.sdk.detect.guide.GrantActivity;
import com.megvii.lv5.AgreementPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the liveness SDK's chain around the page: a detection without a session token is
 * refused and ends; LivenessSdk opens the page of the liveness type, the grant page first while
 * the credit agreement asks for consent; the page's report reaches the host once
 * (DetectController2.uploadData).
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessChainTest {

    private final List<String> heard = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The singleton outlives each test, so its callback and config are nulled, and
        // credit_is_grant goes back to false so a later test sees consent not given.
        DetectController2.InstanceHolder.instance.callback = null;
        DetectController2.InstanceHolder.instance.config = null;
        ScreenMetrics.setParam(app, "credit_is_grant", false);
    }

    private DetectController2 controller(String token) {
        // Reuses the one instance; each call replaces its context, config and callback.
        DetectController2 controller = DetectController2.InstanceHolder.instance;
        DetectConfig config = new DetectConfig();
        config.token = token;
        controller.context = app;
        controller.config = config;
        controller.callback = new DetectCallback() {
            @Override
            public void onResult(DetectResult result) {
                heard.add("result " + result.filePath);
            }

            @Override
            public void onDetectFinish(int resultCode, String resultDataInfo, String sessionId) {
                heard.add("finish " + resultCode + " " + resultDataInfo + " " + sessionId);
            }

            @Override
            public void onPreDetectFinish(int resultCode, String message) {
                heard.add("pre " + resultCode + " " + message);
            }

            @Override
            public void onLivenessFileCallback(String path) {
                heard.add("file " + path);
            }
        };
        return controller;
    }

    private void prepare(DetectController2 controller) {
        LivenessManager.Holder.INSTANCE.prepare(app, controller.config, new ErrorCallback() {
            @Override
            public void onError(String method, int errorCode, String errorMsg) {
                // Preparation errors reach the host as a pre-detect finish, which is how the
                // missing token shows up in heard as a pre entry.
                controller.notifyPreDetect(errorCode, errorMsg);
            }
        }, new LivenessFinishListener(controller));
        // Preparation posts work to the main looper, and idling runs it before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutATokenTheHostIsToldAndTheSessionEnds() {
        // An empty token counts as missing.
        DetectController2 controller = controller("");
        prepare(controller);

        // Exactly one pre event arrives, with 1002 and ILLEGAL_PARAMETER. The controller also
        // drops its callback, and no page is started.
        assertEquals(List.of("pre 1002 ILLEGAL_PARAMETER"), heard);
        assertNull(controller.callback);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theCreditAgreementNotYetGrantedOpensTheGrantPageOtherTypesTheirOwn() {
        DetectConfig config = new DetectConfig();
        // Type 2 opens ActionLivenessActivity directly.
        LivenessSdk.startLivenessActivity(app, 2, config, null);
        assertEquals(ActionLivenessActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LivenessSdk.startLivenessActivity(app, 4, config, null);
        // Type 4 starts no page in this setup.
        assertNull(shadowOf(app).getNextStartedActivity());

        // creditOpen is set on the object that getLivenessConfig returns, and checkAndStart sees
        // that change, so finally turns it off again whatever the assertions do.
        FaceDetectConfig saved = AgreementPrefs.getLivenessConfig(app);
        saved.creditOpen = true;
        try {
            // With credit open and credit_is_grant unset, type 7 goes to GrantActivity; once the
            // flag is true, the same call opens DistanceFlashFaceLivenessDetectActivity.
            LivenessSdk.checkAndStart(app, 7, config, null);
            assertEquals(GrantActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            ScreenMetrics.setParam(app, "credit_is_grant", true);
            LivenessSdk.checkAndStart(app, 7, config, null);
            assertEquals(DistanceFlashFaceLivenessDetectActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            saved.creditOpen = false;
        }
    }

    @Test
    public void thePagesReportReachesTheHostOnce() {
        DetectController2 controller = controller("biz-8");
        DetectResult result = new DetectResult();
        result.filePath = "/data/liveness/biz-8.liveness";
        // A success report reaches the callback in a fixed order: the file path, then the result,
        // then the finish with code, message and session id.
        controller.uploadData(1000, "SUCCESS", "biz-8", result, new byte[]{1}, null);
        // A second report for the same session adds nothing to heard.
        controller.uploadDataWithConfig(UploadRequest.USER_CANCEL, "biz-8", null, new byte[0], null);

        assertEquals(List.of("file /data/liveness/biz-8.liveness", "result /data/liveness/biz-8.liveness",
                "finish 1000 SUCCESS biz-8"), heard);
        // After the report the controller's config is cleared, and neither the SDK's initialized
        // flag nor the manager's initializing flag stays set.
        assertNull(controller.config);
        assertTrue(!LivenessSdk.isInitialized && !LivenessManager.initializing);
    }
}
