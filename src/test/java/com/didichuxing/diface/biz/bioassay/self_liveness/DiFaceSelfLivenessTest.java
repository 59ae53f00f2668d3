package com.didichuxing.diface.biz.bioassay.self_liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.guide.DiFaceGuideAct;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Endpoints;
import testsupport.FaceChecks;

/**
 * A face check of an account the face server checks with the self-liveness plan, through the face
 * SDK's core (DiFaceFacade -> the OneSdk run -> Bioassay): the guide step fetches the check's guide
 * and opens the self-liveness page, whose engine asks for the guide's actions on the camera's
 * frames and whose session has the server compare the face: the account's own face passes; with
 * another face before the camera the compare refuses it and the check ends as a failed compare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiFaceSelfLivenessTest {

    private static final String TOKEN = "ticket-of-driver-11";

    private String host;
    private final List<DiFaceResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = FaceChecks.start();
        rw.OneSdkBusiness.initialize(RuntimeEnvironment.getApplication());
        DiFaceFacade.getInstance().initialize(new DiFaceConfig.Builder()
                .context(RuntimeEnvironment.getApplication()).build());
        Endpoints.FACE_LIVENESS.selfLiveness.add(TOKEN);
    }

    @After
    public void tearDown() {
        Endpoints.FACE_LIVENESS.selfLiveness.remove(TOKEN);
        FaceChecks.stop();
    }

    /** Runs a check with this face before the camera; gives the liveness page's action texts. */
    private List<String> check(String face) {
        frontcamera.FrontCamera.presentFaceOf(face);
        DiFaceParam param = new DiFaceParam();
        param.setAccessToken(TOKEN);
        param.setSessionId("self-session-" + face);
        param.setBizCode(2);
        param.setHost(host + "/");
        int before = results.size();
        DiFaceFacade.getInstance().start(param, new com.didichuxing.diface.DiFace.IDiFaceCallback() {
            @Override
            public void onFinished(DiFaceResult result) {
                results.add(result);
            }
        });
        Intent guideIntent = null;
        for (int i = 0; i < 500 && guideIntent == null; i++) {
            FaceChecks.pause();
            guideIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the guide step opens", guideIntent);
        assertEquals(DiFaceGuideAct.class.getName(), guideIntent.getComponent().getClassName());
        ActivityController<DiFaceGuideAct> guide = Robolectric.buildActivity(DiFaceGuideAct.class, guideIntent).setup();
        ShadowActivity.IntentForResult pageIntent = null;
        for (int i = 0; i < 500 && pageIntent == null; i++) {
            FaceChecks.pause();
            ShadowActivity.IntentForResult next = shadowOf(guide.get()).getNextStartedActivityForResult();
            if (next != null && DiFaceSelfLivenessV2Activity.class.getName().equals(next.intent.getComponent().getClassName())) {
                pageIntent = next;
            }
        }
        assertNotNull("the liveness page opens", pageIntent);
        assertEquals(1, pageIntent.requestCode);
        ActivityController<DiFaceSelfLivenessV2Activity> page =
                Robolectric.buildActivity(DiFaceSelfLivenessV2Activity.class, pageIntent.intent).setup();
        TextView action = page.get().findViewById(R.id.tv_action);
        List<String> actions = new ArrayList<>();
        for (int i = 0; i < 1500 && !page.get().isFinishing(); i++) {
            FaceChecks.pause();
            String text = action.getText().toString();
            if (!text.isEmpty() && (actions.isEmpty() || !actions.get(actions.size() - 1).equals(text))) {
                actions.add(text);
            }
        }
        assertTrue("the liveness page ends", page.get().isFinishing());
        shadowOf(guide.get()).receiveResult(pageIntent.intent, shadowOf(page.get()).getResultCode(),
                shadowOf(page.get()).getResultIntent());
        page.pause().stop().destroy();
        for (int i = 0; i < 200 && results.size() == before; i++) {
            FaceChecks.pause();
        }
        assertTrue(guide.get().isFinishing());
        guide.pause().stop().destroy();
        return actions;
    }

    @Test
    public void ownFacePassesTheActionsAnotherFaceFailsTheCompare() {
        List<String> actions = check(TOKEN);
        assertEquals(List.of("请眨眨眼", "请张张嘴"), actions);
        assertEquals(1, results.size());
        assertEquals(DiFaceResult.ResultCode.SUCCESS, results.get(0).resultCode);

        check("ticket-of-someone-else");
        assertEquals(2, results.size());
        assertEquals(DiFaceResult.ResultCode.FAILED_COMPARE_FAILED, results.get(1).resultCode);
    }
}
