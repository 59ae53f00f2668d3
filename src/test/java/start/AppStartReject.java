package start;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;

/** The start command's run where the driver rejects the privacy agreement. */
public class AppStartReject extends AppStart {

    /** First start, the driver rejects: the guest home. */
    @Test
    public void reject() throws Exception {
        run = "reject";
        Activity launcher = launch();
        Dialog dialog = awaitDialog();
        show(launcher);
        click(dialog, "dialog_cancel");
        System.out.println("== tapped Disagree");
        followStartedActivities();
    }

}
