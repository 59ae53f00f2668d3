package start;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;

/** The start command's run where the driver agrees to the privacy agreement. */
public class AppStartAgree extends AppStart {

    /** First start, the driver agrees, the app restarts and goes on. */
    @Test
    public void agree() throws Exception {
        run = "agree";
        Activity launcher = launch();
        Dialog dialog = awaitDialog();
        show(launcher);
        click(dialog, "dialog_link");
        followStartedActivities();
        started.get(started.size() - 1).onBackPressed();
        System.out.println("== back to the agreement");
        click(dialog, "dialog_confirm");
        System.out.println("== tapped Agree");
        restartAfterExit();
        followStartedActivities();
    }

}
