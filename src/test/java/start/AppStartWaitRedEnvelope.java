package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import backend.BackendServer;
import backend.endpoints.WaitSubsidyEndpoint;

/**
 * The start command's run of home's red envelope wait card: the stand-in holds a waiting subsidy
 * (3 yuan after 60 s online, 5 more after 120 s more); the driver goes online and home shows the
 * card counting down the first stage; the driver closes the card, which folds to the small one, and
 * taps that to open it again; a minute later the first stage pays and the second begins; going
 * offline takes the card away. The phone is one of 360 x 760 dp
 * (with the card, home's column is taller than Robolectric's default screen of 320 x 470).
 */
@Config(qualifiers = "w360dp-h760dp")
public class AppStartWaitRedEnvelope extends AppStart {

    @Test
    public void redEnvelopeWhileWaiting() throws Exception {
        run = "waitredenvelope";
        WaitSubsidyEndpoint.INSTANCE.hold(new int[] {60, 120}, new int[] {3, 5});
        try {
            MainActivity home = signIn("13800138025");
            System.out.println("== the stand-in holds a red envelope for waiting online: 3 yuan after 60 s, 5 more after 120 s more");
            // the card's stages are animations of a minute and more: from here their frames follow the
            // run's pauses (by default each idle of the looper would run them to their end at once)
            ShadowChoreographer.setPaused(true);
            tap(home, R.id.home_v2_btn);
            View card = home.findViewById(R.id.home_v2_red_envelope);
            waitWhilePausing(() -> BackendServer.get().getState().driver.online
                    && text(card, R.id.ktv_progress_tip).contains("to the next"));
            System.out.println("== online; the card: \"" + text(card, R.id.ktv_title) + "\", \"" + text(card, R.id.ktv_red_price)
                    + "\", \"" + text(card, R.id.ktv_progress_tip) + "\"");
            show(home);

            tap(home, R.id.iv_close);
            frames(home, 1000);
            View small = ((ViewGroup) card).getChildAt(1);
            System.out.println("== folded: \"" + text(small, R.id.ktv_red_price) + "\", \"" + text(small, R.id.ktv_time_down) + "\"");
            show(home);

            System.out.println("== tapped the small card");
            small.performClick();
            frames(home, 1000);
            System.out.println("== the card: \"" + text(card, R.id.ktv_title) + "\", \"" + text(card, R.id.ktv_red_price)
                    + "\", \"" + text(card, R.id.ktv_progress_tip) + "\"");

            System.out.println("== a minute later");
            pause(60000);
            frames(home, 2000);
            System.out.println("== the card: \"" + text(card, R.id.ktv_title) + "\", \"" + text(card, R.id.ktv_red_price)
                    + "\", \"" + text(card, R.id.ktv_progress_tip) + "\"");
            show(home);

            tap(home, R.id.home_v2_btn);
            waitWhilePausing(() -> !BackendServer.get().getState().driver.online
                    && !com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService.getInstance().isOnline()
                    && !card.findViewById(R.id.ktv_title).isShown());
            pause(500);
            System.out.println("== offline: the card is shown: " + card.findViewById(R.id.ktv_title).isShown());
            show(home);
        } finally {
            ShadowChoreographer.setPaused(false);
            WaitSubsidyEndpoint.INSTANCE.release();
        }
    }

    /** Waits for the app while its clock runs on (its delayed steps and frames go on). */
    private void waitWhilePausing(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pause(100);
        }
    }

    private static String text(View card, int id) {
        TextView view = card.findViewById(id);
        return String.valueOf(view.getText());
    }
}
