/*
 * Builds a two-button mission and shows it through a report entry on a Robolectric activity. The
 * main looper is driven by hand: idle() runs pending work, and idleFor() advances the clock that
 * runs the dialog's countdown. The listener records callbacks in order. Answers are found among
 * the backend's stored verifications by mission id, so each test uses its own mid. The backend is
 * started once for the class.
 */
package lr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.unity.VerificationEventParam;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The guidance's verification mission, asked through the report entry as the navigation's report
 * manager asks it (setVerificationParam, showMission): the bottom dialog shows the mission and its
 * two buttons with the countdown; the driver's button is the answer the traffic event server gets;
 * left alone, the dialog closes itself after 12 s and reports that (result 5).
 */
@RunWith(RobolectricTestRunner.class)
public class MapVerifyDialogTest {
    /**
     * Started once for the class; answerOf reads its recorded verification maps.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /**
     * The buttons are added left then right. The fourth ButtonInfo argument, 2 for "Gone", is the
     * value reported when that button is clicked.
     */
    private static VerificationEventParam mission(int mid) {
        VerificationEventParam param = new VerificationEventParam();
        param.mid = mid;
        param.mType = 60000;
        param.route_id = "route-9";
        param.order_id = "";
        param.userId = "driver-1";
        param.mDialogTitilValue = "Is the road works still there?";
        param.buttonList.add(new ButtonInfo("Still there", null, 1, 1));
        param.buttonList.add(new ButtonInfo("Gone", null, 1, 2));
        return param;
    }

    /**
     * Looks for a verification whose mid matches, idling the main looper each round so posted work
     * can run. After 10 s it fails the test with an AssertionError instead of returning null.
     */
    private static Map<String, String> answerOf(int mid) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Map<String, String> kept : backend.getState().mapVerifications) {
                // String.valueOf(mid) is on the left, so a map without "mid" just does not match.
                if (String.valueOf(mid).equals(kept.get("mid"))) {
                    return kept;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("the server got no answer to mission " + mid);
    }

    /**
     * Records each callback as a string, in the order the callbacks arrive.
     */
    private static final class Heard implements MapVerifyDialogListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onButtonClicked(int buttonValue) {
            events.add("clicked " + buttonValue);
        }

        @Override
        public void onDismissResult(int resultCode) {
            events.add("dismissed " + resultCode);
        }

        @Override
        public void onShown() {
            events.add("shown");
        }
    }

    @Test
    public void theDriversButtonIsTheAnswerTheServerGets() throws Exception {
        // setup() takes the activity through create, start and resume, so the dialog has a resumed
        // activity to show on.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            ReportEntry entry = new ReportEntry(page.get(), null, null);
            entry.setVerificationParam(mission(31));
            Heard heard = new Heard();
            entry.showMission(heard);
            // Runs the work posted by showMission before the dialog is read.
            shadowOf(Looper.getMainLooper()).idle();

            MapVerifyDialog dialog = entry.missionDialog;
            assertTrue(dialog.isShowing());
            assertEquals("Is the road works still there?",
                    ((TextView) dialog.findViewById(R.id.title_content_name)).getText().toString());
            // Only the left button carries the countdown, which reads 12 s when the dialog has
            // just been shown.
            assertEquals("Still there(12s)", ((TextView) dialog.findViewById(R.id.left_button)).getText().toString());
            assertEquals("Gone", ((TextView) dialog.findViewById(R.id.right_button)).getText().toString());

            // The right button's value 2 is expected three times: in the click, in the dismiss
            // result and as mresult on the server.
            dialog.findViewById(R.id.right_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(List.of("shown", "clicked 2", "dismissed 2"), heard.events);

            Map<String, String> answer = answerOf(31);
            assertEquals("2", answer.get("mresult"));
            assertEquals("60000", answer.get("mtype"));
            assertEquals("route-9", answer.get("route_id"));
            assertEquals("driver-1", answer.get("userid"));
        } finally {
            // Takes the activity down even when an assertion failed.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void leftAloneItClosesItselfAndReportsTheTimeout() throws Exception {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            ReportEntry entry = new ReportEntry(page.get(), null, null);
            entry.setVerificationParam(mission(32));
            Heard heard = new Heard();
            entry.showMission(heard);
            // Advances the looper clock 5 s, so the countdown reads 12 − 5 = 8.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(entry.missionDialog.isShowing());
            assertEquals("Still there(8s)",
                    ((TextView) entry.missionDialog.findViewById(R.id.left_button)).getText().toString());

            // A further 9 s brings the total to 14 s, past the 12 s limit, so the dialog has
            // closed itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertFalse(entry.missionDialog.isShowing());
            // No click event: only shown, then the dismiss with the auto-close code.
            assertEquals(List.of("shown", "dismissed " + MapVerifyDialog.AUTO_CLOSE_RESULT), heard.events);
            assertEquals(String.valueOf(MapVerifyDialog.AUTO_CLOSE_RESULT), answerOf(32).get("mresult"));
        } finally {
            page.pause().stop().destroy();
        }
    }
}
