/*
 * Finds a calendar the app may write to, inserts the event row into it and, only when reminder
 * minutes are given, inserts a reminder row keyed by the new event's id. Null input, no calendar,
 * a refused insert or a runtime exception all come back as a failed CalendarWriteResult, never as
 * a throw.
 */
package com.didi.sdk.foundation.tools.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Adds an entry to the device's calendar (the calendar provider): into the first calendar the
 * driver may write to, with its reminder. Needs the calendar permissions, which the caller asks for.
 */
public final class CalendarWriter {

    private CalendarWriter() {
    }

    public static CalendarWriteResult write(Context context, CalendarEvent event) {
        if (context == null || event == null) {
            return CalendarWriteResult.failed("no event");
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = writableCalendar(resolver);
            if (calendarId < 0) {
                return CalendarWriteResult.failed("no writable calendar");
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
            values.put(CalendarContract.Events.DTSTART, event.getStartTimeMillis());
            values.put(CalendarContract.Events.DTEND, event.getEndTimeMillis());
            // The provider requires an event time zone; the device's default is given.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // Only null means no reminder, so 0 minutes still sets the alarm flag and adds a
            // reminder row.
            values.put(CalendarContract.Events.HAS_ALARM, event.getReminderMinutes() != null ? 1 : 0);
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return CalendarWriteResult.failed("calendar refused the event");
            }
            // The new row id is the URI's last segment, e.g. an events URI ending in /42 gives 42.
            long eventId = ContentUris.parseId(uri);
            if (event.getReminderMinutes() != null) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
                reminder.put(CalendarContract.Reminders.MINUTES, event.getReminderMinutes());
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // Its returned URI is not read; success rests on the event row.
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            return CalendarWriteResult.written(eventId);
        } catch (RuntimeException e) {
            return CalendarWriteResult.failed(e.toString());
        }
    }

    private static long writableCalendar(ContentResolver resolver) {
        // Keeps only calendars at contributor access or above, those allowed to add events.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // First row wins; no row gives -1, and the cursor closes either way.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
