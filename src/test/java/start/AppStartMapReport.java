/*
 * Drives a map problem report end to end through the inherited AppStart helpers: an order is put
 * on the serving page, full navigation is opened on its pick-up presenter, and an event brings up
 * the report screen. There a report type, a description and a generated gallery picture are filled
 * in before the report is confirmed. The reports the backend state then holds are printed. The
 * report history for the same order is opened last, and the run fails if either screen was not the
 * expected activity.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.driver.utils.OneKeyReportEvent;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.ui.OneKeyReportActivity;
import com.didi.sdk.keyreport.ui.historylist.ReportedListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.BackendServer;

/**
 * The start command's run of the map problem report: the driver gets an order, starts full navigation
 * on the serving page's map and taps the one-key report; on the report screen picks a report type,
 * writes what happened, adds a picture from the gallery and reports it; the backend stand-in keeps the
 * report; then the order's report history (the map service's reportHistory, as the app opens it) lists it.
 */
public class AppStartMapReport extends AppStart {

    @Test
    public void reportAMapProblemAndSeeItInTheHistory() throws Exception {
        run = "report";
        // The order id o-600 is reused by reportHistory below, so the history lists reports for
        // this order.
        Activity serving = servingOrder("13800138006", "o-600");

        r9.PickupTripPresenter trip = pickupTrip(serving);
        // The report is reached from full navigation, so the pick-up presenter switches to it
        // first and gets a second to draw.
        trip.changeToFullNav(false);
        pause(1000);
        System.out.println("== tapped the one-key report on the guidance");
        // The report screen is opened by posting OneKeyReportEvent to the default EventBus rather
        // than by a view tap; followStartedActivities then brings up whatever activity that
        // started.
        EventBus.getDefault().post(new OneKeyReportEvent());
        followStartedActivities();
        Activity report = front();
        // The report types arrive as children of report_items; waiting here keeps getChildAt(0)
        // below from returning null.
        waitFor(() -> ((LinearLayout) report.findViewById(R.id.report_items)).getChildCount() > 0);

        LinearLayout items = report.findViewById(R.id.report_items);
        View traffic = items.getChildAt(0);
        // The first type row is read as a TextView for its label.
        System.out.println("== picked \"" + ((TextView) traffic).getText() + "\"");
        traffic.performClick();
        settle();
        Thread.sleep(350);
        tap(report, R.id.text_voice_input_icon);
        ((EditText) report.findViewById(R.id.text_input_view)).setText("Road closed for works at the gate");
        pickFromGallery(report);
        View confirm = report.findViewById(R.id.confirm_report_button);
        // Asking for the button's own bounds, with immediate set, scrolls its enclosing containers
        // until the confirm button is in view before the screen is captured.
        confirm.requestRectangleOnScreen(new android.graphics.Rect(0, 0, confirm.getWidth(), confirm.getHeight()), true);
        settle();
        System.out.println("== scrolled down to \"" + ((TextView) confirm).getText() + "\"");
        show(report);
        Thread.sleep(350);
        tap(report, R.id.confirm_report_button);
        waitFor(report::isFinishing);
        // Each kept report is a string map; the picture prints as its length, or "none" when no
        // pic field was sent.
        for (Map<String, String> kept : BackendServer.get().getState().mapReports) {
            System.out.println("== the backend keeps report " + kept.get("report_id") + ": type " + kept.get("reporttype")
                    + ", order " + kept.get("orderid") + ", \"" + kept.get("description") + "\", picture "
                    + (kept.get("pic") == null ? "none" : kept.get("pic").length() + " base64 chars"));
        }

        MapServiceFactory.getInstance().reportHistory("o-600");
        followStartedActivities();
        Activity history = front();
        waitFor(() -> ((ViewGroup) history.findViewById(R.id.report_history_list)).getChildCount() > 0);
        // Both screens are checked only here, after the report has already been used, so a wrong
        // activity fails at the end.
        if (!(history instanceof ReportedListActivity) || !(report instanceof OneKeyReportActivity)) {
            throw new AssertionError("the report's screens did not open");
        }
    }

    /** The card's picture menu, "select a photo", and the gallery hands back one picture. */
    private void pickFromGallery(Activity page) throws Exception {
        // An 800x600 image filled dark grey is written as a JPEG at quality 90 into the cache
        // directory; its file URI becomes the picker's result.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        File file = new File(page.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Thread.sleep(350);
        tap(page, R.id.pic_input_icon);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.supply_select_photo).performClick();
        // Taking the intent started for result gives receiveResult the matching request, so the
        // report screen's onActivityResult gets the file.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        System.out.println("== the gallery hands back a picture");
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Removes the next activity the application started from Robolectric's queue, so it is not
        // picked up later.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns once pic_input_result is visible, waiting up to ten seconds.
        waitFor(() -> page.findViewById(R.id.pic_input_result).getVisibility() == View.VISIBLE, 10_000);
    }

}
