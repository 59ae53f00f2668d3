package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.CalendarHost;

/**
 * The start command's run of an order boom reminder: a link of the boom page
 * (unidriver://home/addboomnotice with the boom's place and times) reaches home; the app adds the
 * reminder to the driver's calendar (the calendar app is the host; the driver allowed the app to
 * use it) and tells the driver.
 */
public class AppStartBoomNotice extends AppStart {

    @Test
    public void boomReminderIntoTheCalendar() throws Exception {
        run = "boomnotice";
        MainActivity home = signIn("13800138025");
        Robolectric.buildContentProvider(CalendarHost.class).create(CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);

        long start = System.currentTimeMillis() / 1000 + 3600;
        String notice = "{\"notice_id\":\"boom-7\",\"order_id\":\"\",\"title\":\"Order boom at the airport\","
                + "\"address\":\"Airport Terminal 2\",\"start_time\":" + start + ",\"duration\":1800,"
                + "\"remind_time\":" + (start - 600) + "}";
        String link = "unidriver://home/addboomnotice?calendar_notice_info=" + Uri.encode(notice);
        System.out.println("== a link opens on home: " + link);
        controllers.get(home).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        waitFor(() -> !CalendarHost.EVENTS.isEmpty() && !CalendarHost.REMINDERS.isEmpty());
        settle();
        ContentValues event = CalendarHost.EVENTS.get(0);
        System.out.println("== the calendar holds: \"" + event.getAsString(CalendarContract.Events.TITLE) + "\" at "
                + event.getAsString(CalendarContract.Events.DESCRIPTION) + ", "
                + (event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART)) / 60000
                + " min, reminder " + CalendarHost.REMINDERS.get(0).getAsInteger(CalendarContract.Reminders.MINUTES)
                + " min before");
        System.out.println("   toast: \"" + toastText() + "\"");
        show(home);
    }

    /** The text of the last toast (the app's toasts show their text in a view of their own). */
    private static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(toast.getView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
                return ((android.widget.TextView) view).getText().toString();
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
