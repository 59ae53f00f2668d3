/*
 * Registers a provider under the calendar authority whose query gives one calendar, CALENDAR_ID,
 * for any URI or selection. Inserts are kept in EVENTS only when the URI equals the events content
 * URI exactly. All other inserts are not kept and are answered with id 1.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device's calendar for tests and runs: one calendar the driver may write to; it keeps the events it is given. */
public class DeviceCalendar extends ContentProvider {

    /**
     * Every query returns this one id, so any code that takes the first calendar row writes under
     * 7.
     */
    public static final long CALENDAR_ID = 7L;
    /**
     * A copy-on-write list, so a test can read it while inserts come in from other threads.
     */
    public static final List<ContentValues> EVENTS = new CopyOnWriteArrayList<>();

    /** Puts the calendar on the device, empty. */
    public static void install() {
        // The list is static and outlives the provider, so it is emptied before the provider is
        // registered.
        EVENTS.clear();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
        calendars.addRow(new Object[]{CALENDAR_ID});
        return calendars;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The URI must match exactly, so an events URI with an appended id or query parameters
        // falls through and is not kept.
        if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
            EVENTS.add(values);
            return ContentUris.withAppendedId(uri, EVENTS.size());
        }
        // Inserts such as reminders are not stored, and each gets id 1.
        return ContentUris.withAppendedId(uri, 1);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete and update change nothing and report zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
