package com.didi.sdk.foundation.tools.calendar

/** A calendar entry to add: its title and notes, its start and end (ms) and, if any, a reminder that many minutes before. */
data class CalendarEvent(
    val title: String,
    val description: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val reminderMinutes: Int?
)
