package start;

import android.app.Activity;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.Test;

/**
 * The start command's run of a signed-out driver: past the privacy agreement the app opens the
 * login screen; the driver types a phone number, gets a code, types a wrong one (refused), then the
 * one the SMS brought, and is signed in: the start page sends the driver home, shown once its data
 * is there; logout closes the screens and the next start shows login.
 */
public class AppStartLogin extends AppStart {

    private static final String CELL = "13800138000";

    @Test
    public void signInWithCodeAndLogOut() throws Exception {
        run = "login";
        Activity front = signIn(CELL);

        OneLoginFacade.getActionApi().logout(front);
        System.out.println("== logged out: signed in " + DriverInfoProvider.getInstance().isLogin());
        waitFor(front::isFinishing);
        System.out.println("== " + front.getClass().getSimpleName() + " closed");

        System.out.println("== the next start");
        launch();
        followStartedActivities();
    }
}
