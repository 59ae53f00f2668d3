package start;

import android.app.Activity;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.view.PreFaceFragment;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessV2Activity;
import com.didichuxing.diface.biz.guide.DiFaceGuideAct;
import com.peltelin.driver.home.MainActivity;

import org.junit.After;
import org.junit.Test;

import backend.Endpoints;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's run of a driver whose account the face server checks with the self-liveness
 * plan (issue 18): the face check's guide step opens the face SDK's self-liveness page, which asks
 * for the guide's actions while the camera sees the account's face; its session has the face server
 * compare the face, and the driver is signed in and sent home.
 */
public class AppStartFaceLoginSelf extends AppStartFace {

    @After
    public void backToThePlanOfAll() {
        Endpoints.FACE_LIVENESS.selfLiveness.remove(FACE);
    }

    @Test
    public void signInBySelfLiveness() throws Exception {
        run = "face-login-self";
        OneLoginActivity login = toFaceSignIn();
        Endpoints.FACE_LIVENESS.selfLiveness.add(FACE);
        frontcamera.FrontCamera.presentFaceOf(FACE);
        System.out.println("== the face server checks this account with the self-liveness plan; the camera sees"
                + " the account's face; tapped the face sign-in");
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
        pause(300);
        show(liveness);
        waitFor(liveness::isFinishing, 30000);
        System.out.println("== the self-liveness page ended: " + shadowOf(liveness).getResultIntent()
                .getStringExtra("diface_result_code"));
        // Android hands the page's result to the guide step that started it
        org.robolectric.shadows.ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(guide).getNextStartedActivityForResult();
        } while (!DiFaceSelfLivenessV2Activity.class.getName().equals(asked.intent.getComponent().getClassName()));
        shadowOf(guide).receiveResult(asked.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        waitFor(login::isFinishing);
        System.out.println("== signed in: " + DriverInfoProvider.getInstance().isLogin()
                + ", driver " + DriverInfoProvider.getInstance().getId());
        followStartedActivities();
        Activity front = started.get(started.size() - 1);
        if (!(front instanceof MainActivity)) {
            throw new AssertionError("signed in, but not home: " + front);
        }
        System.out.println("== home");
        show(front);
    }
}
