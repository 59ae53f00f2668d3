package start;

import android.app.Activity;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.home.MainActivity;

import org.junit.After;
import org.junit.Test;

import backend.Endpoints;

/**
 * The start command's run of a driver whose account the face server checks with the self-liveness
 * plan: the face check's guide step opens the face SDK's self-liveness page, which asks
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
        Activity[] pages = toSelfLiveness(login, FACE, "the camera sees the account's face");
        pause(300);
        show(pages[1]);
        waitFor(pages[1]::isFinishing, 30000);
        handBack(pages);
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
