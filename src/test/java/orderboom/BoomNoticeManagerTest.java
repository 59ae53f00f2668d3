/*
 * Drives HomeBoomService's calendar-notice query under Robolectric in two cases. With
 * notifications switched off, it expects a dialog and presses its "Not now" button. It then checks
 * that the callback got a single false and that no notice was stored. With calendar permissions
 * granted but no remind time, it expects a single false. Both tests build their notice through one
 * helper and collect callback results in a list. They idle the main looper after each step so that
 * posted work has run before anything is asserted.
 */
package orderboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.core.home.api.HomeBoomService;
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * An order boom reminder while the driver's notifications are off: the app first asks to turn them
 * on; "Not now" leaves the reminder out. A reminder without its times is not added, though the
 * calendar may be used.
 */
@RunWith(RobolectricTestRunner.class)
public class BoomNoticeManagerTest {

    @Test
    public void withNotificationsOffTheDriverIsAskedAndNotNowAddsNothing() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> page =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Switching notifications off on the shadow manager is the condition under which the query
        // is expected to ask the driver before adding anything.
        shadowOf(manager).setNotificationsEnabled(false);
        List<Boolean> results = new ArrayList<>();
        // The callback appends to a list, so the later equality check proves both the value and
        // that it was delivered exactly once.
        HomeBoomService.getInstance().queryCalendarNotice(notice(), results::add);
        // Runs whatever the query posted to the main thread, such as showing the dialog, before
        // the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The button is found by its visible text through a depth-first search of the dialog's
        // view tree; if no view matches, find returns null and the click below throws.
        View notNow = find(dialog.getWindow().getDecorView(), "Not now");
        notNow.performClick();
        // Idles again so the work triggered by the click, including the callback, has run before
        // the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), results);
        assertTrue(HomeBoomService.getInstance().getNotices().isEmpty());
        page.pause().stop().destroy();
    }

    @Test
    public void aReminderWithoutItsTimesIsNotAdded() {
        // Both calendar permissions are granted, so the calendar is usable and the false result is
        // tied to the missing remind time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
        List<Boolean> results = new ArrayList<>();
        CalendarNoticeInfo notice = notice();
        // Only the remind time is cleared; every other field keeps the helper's valid values.
        notice.remindTime = null;
        HomeBoomService.getInstance().queryCalendarNotice(notice, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), results);
    }

    private static CalendarNoticeInfo notice() {
        CalendarNoticeInfo notice = new CalendarNoticeInfo();
        notice.noticeId = "boom-1";
        notice.title = "Order boom";
        notice.address = "Central Station";
        // Times are in seconds, starting an hour from now: a clock of 1,000,000,000 ms gives
        // 1,000,000 s, plus 3600 gives 1,003,600. The notice then lasts 1800 s, and the reminder
        // falls 600 s before the start, at 1,003,000.
        notice.startTime = System.currentTimeMillis() / 1000 + 3600;
        notice.duration = 1800L;
        notice.remindTime = notice.startTime - 600;
        return notice;
    }

    /**
     * Returns the first TextView, in depth-first pre-order, whose characters equal the text, or
     * null if none does. contentEquals compares characters, so styled text still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
