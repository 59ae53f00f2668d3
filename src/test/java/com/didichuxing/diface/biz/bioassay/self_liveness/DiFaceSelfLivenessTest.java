package com.didichuxing.diface.biz.bioassay.self_liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.bioassay.RoundMask;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Endpoints;
import testsupport.FaceChecks;

/**
 * A face check of an account the face server checks with the self-liveness plan, through the face
 * SDK's core (DiFaceFacade -> the OneSdk run -> Bioassay): the guide step fetches the check's guide
 * and opens the self-liveness page, whose engine asks for the guide's actions on the camera's
 * frames and whose session has the server compare the face: the account's own face passes; with
 * another face before the camera the compare refuses it and the check ends as a failed compare;
 * with nobody before it the page asks for a face in the frame, its detection times out, and leaving
 * the time-out notice ends the check as timed out. The page's close button ends the check as
 * cancelled, but only once the camera is allowed.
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

    private ActivityController<DiFaceGuideAct> guide;
    private ActivityController<DiFaceSelfLivenessV2Activity> page;
    private Intent pageIntent;

    /** Starts a check with this face before the camera (null: nobody) until its liveness page shows. */
    private void open(String face) {
        frontcamera.FrontCamera.presentFaceOf(face);
        DiFaceParam param = new DiFaceParam();
        param.setAccessToken(TOKEN);
        param.setSessionId("self-session-" + face);
        param.setBizCode(2);
        param.setHost(host + "/");
        DiFaceFacade.getInstance().start(param, new com.didichuxing.diface.DiFace.IDiFaceCallback() {
            @Override
            public void onFinished(DiFaceResult result) {
                results.add(result);
            }
        });
        // the started list may still hold the pages of the check before this one
        Intent guideIntent = null;
        for (int i = 0; i < 500 && guideIntent == null; i++) {
            FaceChecks.pause();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && DiFaceGuideAct.class.getName().equals(next.getComponent().getClassName())) {
                guideIntent = next;
            }
        }
        assertNotNull("the guide step opens", guideIntent);
        guide = Robolectric.buildActivity(DiFaceGuideAct.class, guideIntent).setup();
        ShadowActivity.IntentForResult asked = null;
        for (int i = 0; i < 500 && asked == null; i++) {
            FaceChecks.pause();
            ShadowActivity.IntentForResult next = shadowOf(guide.get()).getNextStartedActivityForResult();
            if (next != null && DiFaceSelfLivenessV2Activity.class.getName().equals(next.intent.getComponent().getClassName())) {
                asked = next;
            }
        }
        assertNotNull("the liveness page opens", asked);
        assertEquals(1, asked.requestCode);
        pageIntent = asked.intent;
        page = Robolectric.buildActivity(DiFaceSelfLivenessV2Activity.class, pageIntent).setup();
    }

    /** Runs the page until it ends, hands its result to the guide step and waits for the check's end. */
    private void finish(int count) {
        for (int i = 0; i < 1500 && !page.get().isFinishing(); i++) {
            FaceChecks.pause();
        }
        assertTrue("the liveness page ends", page.get().isFinishing());
        shadowOf(guide.get()).receiveResult(pageIntent, shadowOf(page.get()).getResultCode(),
                shadowOf(page.get()).getResultIntent());
        page.pause().stop().destroy();
        for (int i = 0; i < 200 && results.size() < count; i++) {
            FaceChecks.pause();
        }
        assertTrue(guide.get().isFinishing());
        guide.pause().stop().destroy();
    }

    /** The action texts the page shows until it ends. */
    private List<String> actions() {
        TextView action = page.get().findViewById(R.id.tv_action);
        List<String> actions = new ArrayList<>();
        for (int i = 0; i < 1500 && !page.get().isFinishing(); i++) {
            FaceChecks.pause();
            String text = action.getText().toString();
            if (!text.isEmpty() && (actions.isEmpty() || !actions.get(actions.size() - 1).equals(text))) {
                actions.add(text);
            }
        }
        return actions;
    }

    @Test
    public void ownFacePassesTheActionsAnotherFaceFailsTheCompare() {
        open(TOKEN);
        assertEquals(List.of("请眨眨眼", "请张张嘴"), actions());
        finish(1);
        assertEquals(1, results.size());
        assertEquals(DiFaceResult.ResultCode.SUCCESS, results.get(0).resultCode);

        open("ticket-of-someone-else");
        finish(2);
        assertEquals(2, results.size());
        assertEquals(DiFaceResult.ResultCode.FAILED_COMPARE_FAILED, results.get(1).resultCode);
    }

    @Test
    public void nobodyBeforeTheCameraIsToldSoAndTheCheckTimesOut() {
        open(null);
        RoundMask mask = page.get().findViewById(R.id.round_mask_view);
        for (int i = 0; i < 200 && mask.getHintMessage().length() == 0; i++) {
            FaceChecks.pause();
        }
        assertEquals("请将脸移入框内", mask.getHintMessage().toString());
        AlertDialog dialog = null;
        for (int i = 0; i < 1500 && dialog == null; i++) {
            FaceChecks.pause();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull("the time-out notice shows", dialog);
        assertEquals("验证超时，请重试", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        finish(1);
        assertEquals(DiFaceResult.ResultCode.FAILED_TIME_OUT_EXIT, results.get(0).resultCode);
    }

    @Test
    public void theCloseButtonEndsTheCheckAsCancelledOnceTheCameraIsAllowed() {
        open(null);
        page.get().findViewById(R.id.df_title_close).performClick();
        FaceChecks.pause();
        assertTrue(!page.get().isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        page.get().findViewById(R.id.df_title_close).performClick();
        finish(1);
        assertEquals(DiFaceResult.ResultCode.USER_CANCEL, results.get(0).resultCode);
    }

    @Test
    public void turningTheVoiceOffKeepsThePageBright() {
        open(null);
        page.get().findViewById(R.id.face_voice_ctr).performClick();
        assertEquals(1f, page.get().getWindow().getAttributes().screenBrightness, 0f);
        page.get().onBackPressed();
        finish(1);
        assertEquals(DiFaceResult.ResultCode.USER_CANCEL, results.get(0).resultCode);
    }
}
