package start;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.security.diface.FppLandingActV5;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.view.PreFaceFragment;

import org.junit.Test;

/**
 * The start command's run of a face sign-in by another person: the liveness passes, the
 * compare page has the face server compare the liveness file with the account's face, shows why it
 * was refused, the driver leaves it with its button and stays on the face sign-in page, signed out.
 */
public class AppStartFaceLoginOther extends AppStartFace {

    @Test
    public void anotherFaceIsRefused() throws Exception {
        run = "face-login-other";
        OneLoginActivity login = toFaceSignIn();
        frontcamera.FrontCamera.presentFaceOf("face-of-someone-else");
        System.out.println("== the camera sees another person's face; tapped the face sign-in");
        ((PreFaceFragment) page(login)).faceButton.performClick();
        throughLivenessPage();
        FppLandingActV5 compare = (FppLandingActV5) started.get(started.size() - 1);
        waitFor(() -> compare.resultShown);
        System.out.println("== the face server compared: " + compare.serviceCode + " " + compare.serviceMessage);
        compare.findViewById(com.didi.security.diface.R.id.landing_exit_btn).performClick();
        System.out.println("== tapped the compare page's button");
        pause(1000);
        if (!compare.isFinishing()) {
            throw new AssertionError("the compare page stays open");
        }
        System.out.println("== signed in: " + DriverInfoProvider.getInstance().isLogin()
                + "; still on " + page(login).getClass().getSimpleName());
        show(login);
    }
}
