package start;

import android.app.Activity;
import android.view.ViewGroup;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.security.diface.FppLandingActV5;
import com.didi.unifylogin.view.PreFaceFragment;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;

/**
 * The start command's run of a driver whose account signs in by face: past the privacy
 * agreement the login screen takes the number, the passport asks for the face check, the camera sees
 * the account's face for the liveness, the compare page has the face server compare it, and the
 * driver is signed in and sent home.
 */
public class AppStartFaceLogin extends AppStartFace {

    @Test
    public void signInByFace() throws Exception {
        run = "face-login";
        OneLoginActivity login = toFaceSignIn();
        frontcamera.FrontCamera.presentFaceOf(FACE);
        System.out.println("== the camera sees the account's face; tapped the face sign-in");
        ((PreFaceFragment) page(login)).faceButton.performClick();
        // the liveness page takes the camera's frames; then the compare page: the face server compares the
        // liveness file with the account's face
        throughLivenessPage();
        FppLandingActV5 compare = (FppLandingActV5) started.get(started.size() - 1);
        waitFor(() -> compare.resultShown);
        System.out.println("== the face server compared: " + compare.serviceCode + " " + compare.serviceMessage);
        show(compare);
        pause(1000);
        waitFor(login::isFinishing);
        System.out.println("== signed in: " + DriverInfoProvider.getInstance().isLogin()
                + ", driver " + DriverInfoProvider.getInstance().getId());
        followStartedActivities();
        Activity front = started.get(started.size() - 1);
        if (!(front instanceof MainActivity)) {
            throw new AssertionError("signed in, but not home: " + front);
        }
        waitFor(() -> front.findViewById(com.peltelin.driver.R.id.header_bottom) instanceof ViewGroup
                && ((ViewGroup) front.findViewById(com.peltelin.driver.R.id.header_bottom)).getChildCount() > 0, 30000);
        System.out.println("== home with the driver's data from the backend stand-in");
        show(front);
    }
}
