package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.view.PreFaceFragment;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessV2Activity;
import com.didichuxing.diface.biz.guide.DiFaceGuideAct;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Endpoints;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's run of a face sign-in that fails and says so (issue 18): the face server
 * checks this account with the self-liveness plan and nobody is before the camera; the face SDK's
 * self-liveness page finds no face until its time has passed, tells the person the check timed out
 * (its dialog: try again or leave), the person leaves, the check does not pass and the driver
 * stays on the face sign-in page, signed out.
 */
public class AppStartFaceLoginSelfNobody extends AppStartFace {

    @After
    public void backToThePlanOfAll() {
        Endpoints.FACE_LIVENESS.selfLiveness.remove(FACE);
    }

    @Test
    public void nobodyBeforeTheCameraOfTheSelfLiveness() throws Exception {
        run = "face-login-self-nobody";
        OneLoginActivity login = toFaceSignIn();
        Endpoints.FACE_LIVENESS.selfLiveness.add(FACE);
        frontcamera.FrontCamera.presentFaceOf(null);
        System.out.println("== the face server checks this account with the self-liveness plan; nobody before"
                + " the camera; tapped the face sign-in");
        ((PreFaceFragment) page(login)).faceButton.performClick();
        followStartedActivities();
        waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || started.get(started.size() - 1) instanceof DiFaceSelfLivenessV2Activity);
        followStartedActivities();
        Activity liveness = started.get(started.size() - 1);
        Activity guide = started.get(started.size() - 2);
        if (!(guide instanceof DiFaceGuideAct) || !(liveness instanceof DiFaceSelfLivenessV2Activity)) {
            throw new AssertionError("no guide step and self-liveness page: " + guide + ", " + liveness);
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 30000);
        Dialog told = ShadowDialog.getLatestDialog();
        show(liveness);
        ((AlertDialog) told).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        System.out.println("== tapped " + ((AlertDialog) told).getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        waitFor(liveness::isFinishing);
        System.out.println("== the self-liveness page ended: " + shadowOf(liveness).getResultIntent()
                .getStringExtra("diface_result_code"));
        // Android hands the page's result to the guide step that started it
        org.robolectric.shadows.ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(guide).getNextStartedActivityForResult();
        } while (!DiFaceSelfLivenessV2Activity.class.getName().equals(asked.intent.getComponent().getClassName()));
        shadowOf(guide).receiveResult(asked.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        waitFor(guide::isFinishing);
        settle();
        System.out.println("== signed in: " + DriverInfoProvider.getInstance().isLogin()
                + "; still on " + page(login).getClass().getSimpleName());
        show(login);
    }
}
