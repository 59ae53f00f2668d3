/*
 * Answers calendar queries and inserts from two static lists, which onCreate empties. Inserts
 * under a /reminders path go to REMINDERS and all other inserts go to EVENTS. Selections,
 * projections and sort orders are ignored.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's calendar app (a host) for the runs: one writable calendar; it keeps the events and
 * reminders that the app inserts. Register it with Robolectric.buildContentProvider(...).create(
 * CalendarContract.AUTHORITY).
 */
public class CalendarHost extends ContentProvider {

    /**
     * Static, so the lists outlive each provider instance until the next onCreate.
     */
    public static final List<ContentValues> EVENTS = new ArrayList<>();
    public static final List<ContentValues> REMINDERS = new ArrayList<>();

    @Override
    public boolean onCreate() {
        EVENTS.clear();
        REMINDERS.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the _ID column is returned. A path starting with /calendars gets one calendar with
        // id 1, and any other path gets an empty cursor.
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
        if (uri.getPath() != null && uri.getPath().startsWith("/calendars")) {
            cursor.addRow(new Object[]{1L});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.getPath() != null && uri.getPath().startsWith("/reminders")) {
            REMINDERS.add(values);
            // The id is the list's size after adding, so the first reminder gets 1 and the second
            // 2.
            return ContentUris.withAppendedId(uri, REMINDERS.size());
        }
        // Any insert path other than /reminders, including /calendars, counts as an event.
        EVENTS.add(values);
        return ContentUris.withAppendedId(uri, EVENTS.size());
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
