package com.didichuxing.diface.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.security.diface.FppLandingActV5;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.didichuxing.apollo.sdk.Apollo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * A face check through the face SDK's core (DiFaceFacade -> the OneSdk run -> its face step
 * Bioassay): the face server opens a liveness session, the liveness SDK (MegLiveManager) checks the
 * person before the camera, and the compare page (FppLandingActV5) has the face server compare the
 * liveness file with the account's face: the account's own face passes; another face is refused,
 * the page says why and its exit ends the check as a failed compare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceLivenessVerifyTest {

    private String host;
    private String oldApolloSettings;
    private final List<DiFaceResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = BackendServer.start().getBaseUrl();
        // the remote config marks the liveness (Face++ v5) models as in place
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"OneSDK_model_resource\": {\"allow\": true, \"params\": {\"face_v5_enabled\": \"1\"}}}"
                .getBytes(StandardCharsets.UTF_8));
        oldApolloSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        rw.OneSdkBusiness.initialize(RuntimeEnvironment.getApplication());
        // the OneSdk keeps the app it was first started with; a test class run before this one may have started it
        tf.OneSdkManager.initialize(RuntimeEnvironment.getApplication());
        DiFaceFacade.getInstance().initialize(new DiFaceConfig.Builder()
                .context(RuntimeEnvironment.getApplication()).build());
    }

    @After
    public void tearDown() {
        frontcamera.FrontCamera.presentFaceOf(null);
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
        if (oldApolloSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldApolloSettings);
        }
        Apollo.reload();
    }

    private ActivityController<FppLandingActV5> check(String face, String token) {
        frontcamera.FrontCamera.presentFaceOf(face);
        DiFaceParam param = new DiFaceParam();
        param.setAccessToken(token);
        param.setSessionId("face-session-1");
        param.setBizCode(2);
        param.setHost(host + "/");
        DiFaceFacade.getInstance().start(param, new com.didichuxing.diface.DiFace.IDiFaceCallback() {
            @Override
            public void onFinished(DiFaceResult result) {
                results.add(result);
            }
        });
        testsupport.FaceChecks.liveness();
        Intent compare = null;
        for (int i = 0; i < 500 && compare == null; i++) {
            pause();
            compare = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the compare page opens after the liveness; results: " + (results.isEmpty() ? "none" : results.get(results.size() - 1).resultCode), compare);
        assertEquals(FppLandingActV5.class.getName(), compare.getComponent().getClassName());
        return Robolectric.buildActivity(FppLandingActV5.class, compare).setup();
    }

    private void waitFor(ActivityController<FppLandingActV5> page, int count) {
        for (int i = 0; i < 500 && results.size() < count && !page.get().resultShown; i++) {
            pause();
        }
    }

    /** Lets the requests' threads answer (real time) and runs what they hand the main thread. */
    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void ownFacePassesAnotherIsRefusedWithTheServersReason() {
        ActivityController<FppLandingActV5> page = check("ticket-7", "ticket-7");
        waitFor(page, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, results.size());
        assertEquals(DiFaceResult.ResultCode.SUCCESS, results.get(0).resultCode);
        assertTrue(page.get().isFinishing());
        page.destroy();

        page = check("ticket-someone-else", "ticket-7");
        waitFor(page, 2);
        TextView reason = page.get().findViewById(com.didi.security.diface.R.id.face_failed_desc);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("人脸比对不一致", reason.getText().toString());
        page.get().findViewById(com.didi.security.diface.R.id.landing_exit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, results.size());
        assertEquals(DiFaceResult.ResultCode.FAILED_COMPARE_FAILED, results.get(1).resultCode);
        page.destroy();
    }
}
