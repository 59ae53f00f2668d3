package start;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.view.PreFaceFragment;

import org.junit.Test;

/**
 * The start command's run of a face sign-in that fails: nobody is before the camera, the
 * liveness page finds no face in the camera's frames and ends when its time has passed, the face check
 * does not pass, and the driver stays on the face sign-in page, signed out.
 */
public class AppStartFaceLoginNobody extends AppStartFace {

    @Test
    public void nobodyBeforeTheCamera() throws Exception {
        run = "face-login-nobody";
        OneLoginActivity login = toFaceSignIn();
        frontcamera.FrontCamera.presentFaceOf(null);
        System.out.println("== nobody before the camera; tapped the face sign-in");
        ((PreFaceFragment) page(login)).faceButton.performClick();
        throughLivenessPage();
        System.out.println("== signed in: " + DriverInfoProvider.getInstance().isLogin()
                + "; still on " + page(login).getClass().getSimpleName());
        show(login);
    }
}
