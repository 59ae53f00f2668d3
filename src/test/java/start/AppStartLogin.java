package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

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
        launch();
        click(awaitDialog(), "dialog_confirm");
        System.out.println("== tapped Agree");
        restartAfterExit();
        followStartedActivities();
        OneLoginActivity login = (OneLoginActivity) started.get(started.size() - 1);

        ((EditText) login.findViewById(R.id.et_phone)).setText(CELL);
        ((CheckBox) login.findViewById(R.id.cb_law)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        System.out.println("== typed " + CELL + " and tapped Next");
        waitFor(() -> BackendServer.get().getState().sms.containsKey(CELL) && login.findViewById(R.id.et_code) != null);
        show(login);

        String code = BackendServer.get().getState().sms.get(CELL);
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        System.out.println("== typed a wrong code " + wrong);
        waitFor(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("   toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");

        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        System.out.println("== typed the code from the SMS " + code);
        waitFor(login::isFinishing);
        System.out.println("== signed in: " + DriverInfoProvider.getInstance().isLogin()
                + ", driver " + DriverInfoProvider.getInstance().getId());
        followStartedActivities();

        // the start page sends the signed-in driver home
        Activity front = started.get(started.size() - 1);
        if (!(front instanceof MainActivity)) {
            throw new AssertionError("signed in, but not home: " + front);
        }
        View panel = front.findViewById(com.peltelin.driver.R.id.header_bottom);
        waitFor(() -> panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0);
        System.out.println("== home with the driver's data");
        show(front);

        OneLoginFacade.getActionApi().logout(front);
        System.out.println("== logged out: signed in " + DriverInfoProvider.getInstance().isLogin());
        waitFor(front::isFinishing);
        System.out.println("== " + front.getClass().getSimpleName() + " closed");

        System.out.println("== the next start");
        launch();
        followStartedActivities();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
