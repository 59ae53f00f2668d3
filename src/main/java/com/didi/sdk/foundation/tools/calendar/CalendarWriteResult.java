/*
 * Holds one write's outcome: a success carries the event id and a null error, a failure carries
 * the error text and -1 as its id; only the package's two factories build it.
 */
package com.didi.sdk.foundation.tools.calendar;

/** Whether an entry went into the calendar: its event id, or why not. */
public final class CalendarWriteResult {

    private final long eventId;
    private final String error;

    private CalendarWriteResult(long eventId, String error) {
        this.eventId = eventId;
        this.error = error;
    }

    static CalendarWriteResult written(long eventId) {
        return new CalendarWriteResult(eventId, null);
    }

    static CalendarWriteResult failed(String error) {
        return new CalendarWriteResult(-1, error);
    }

    public boolean isSuccess() {
        // Success is read from the error alone.
        return error == null;
    }

    public long getEventId() {
        return eventId;
    }

    public String getError() {
        return error;
    }
}
