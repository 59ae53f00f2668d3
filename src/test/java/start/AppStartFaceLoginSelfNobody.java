package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.entrance.OneLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Endpoints;

/**
 * The start command's run of a face sign-in that fails and says so: the face server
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
        Activity[] pages = toSelfLiveness(login, null, "nobody before the camera");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 30000);
        Dialog told = ShadowDialog.getLatestDialog();
        show(pages[1]);
        ((AlertDialog) told).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        System.out.println("== tapped " + ((AlertDialog) told).getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        waitFor(pages[1]::isFinishing);
        handBack(pages);
        waitFor(pages[0]::isFinishing);
        settle();
        System.out.println("== signed in: " + DriverInfoProvider.getInstance().isLogin()
                + "; still on " + page(login).getClass().getSimpleName());
        show(login);
    }
}
